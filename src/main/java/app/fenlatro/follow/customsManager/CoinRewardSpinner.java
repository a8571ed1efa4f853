/*
 * Drives the coin wheel's text ticker on a Handler: each run shows a random coin amount and
 * reposts itself until a shared counter reaches 30, then writes the final label. It shares its
 * counter, busy flag and result with the code that creates it through one-element arrays, so
 * CoinWheelStarter sees the same values. The final amount is whatever CoinWheelStarter stored in
 * AppHelperUtils.coinWheelReward. RevealEndListener later restores the buttons this run hides or
 * disables.
 */
package app.fenlatro.follow.customsManager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.fenlatro.follow.R;

import com.google.android.material.button.MaterialButton;

import java.util.Random;

// Shows random coin amounts on each tick, then settles on the amount chosen for the wheel.
public final class CoinRewardSpinner implements Runnable {
    public final TextView rewardText;
    /**
     * One counter shared with CoinWheelStarter, which resets element 0 to 0 before posting this
     * runnable.
     */
    public final int[] tickCount;
    public final Handler handler;
    /**
     * Busy flag shared with CoinWheelStarter; element 0 stays true from the start of a spin until
     * the last tick.
     */
    public final boolean[] spinning;
    public final String[] result;
    public final Context context;
    public final MaterialButton spinButton;

    public final MaterialButton secondaryButton;

    public CoinRewardSpinner(TextView rewardText, int[] tickCount, Handler handler, boolean[] spinning, String[] result, Context context, MaterialButton spinButton, MaterialButton secondaryButton) {
        this.rewardText = rewardText;
        this.tickCount = tickCount;
        this.handler = handler;
        this.spinning = spinning;
        this.result = result;
        this.context = context;
        this.spinButton = spinButton;
        this.secondaryButton = secondaryButton;
    }


    @Override
    public final void run() {
        TextView textView = this.rewardText;
        // These amounts are only shown while ticking; the final amount comes from
        // coinWheelReward.
        String[] rewards = {"10K Coins", "20K Coins", "50K Coins", "100K Coins", "500K Coins", "1M Coins"};
        textView.setText(rewards[new Random().nextInt(rewards.length)]);
        // The counter goes from 1 to 30. Runs 1 to 29 repost after 200 ms and the 30th stops, so
        // 30 random amounts flash over about 5.8 seconds (29 × 200 ms) before the result replaces
        // the last one.
        if (++this.tickCount[0] < 30) {
            this.handler.postDelayed(this, 200L);
            return;
        }
        // Clearing the flag lets CoinWheelStarter accept a new spin.
        this.spinning[0] = false;
        // coinWheelReward 1 to 6 maps onto the six amounts in order. Any other value keeps the
        // previous coinWheelRewardLabel.
        if (AppHelperUtils.coinWheelReward == 1) {
            AppHelperUtils.coinWheelRewardLabel = "10K Coins";
        } else if (AppHelperUtils.coinWheelReward == 2) {
            AppHelperUtils.coinWheelRewardLabel = "20K Coins";
        } else if (AppHelperUtils.coinWheelReward == 3) {
            AppHelperUtils.coinWheelRewardLabel = "50K Coins";
        } else if (AppHelperUtils.coinWheelReward == 4) {
            AppHelperUtils.coinWheelRewardLabel = "100K Coins";
        } else if (AppHelperUtils.coinWheelReward == 5) {
            AppHelperUtils.coinWheelRewardLabel = "500K Coins";
        } else if (AppHelperUtils.coinWheelReward == 6) {
            AppHelperUtils.coinWheelRewardLabel = "1M Coins";
        }
        // The settled label goes out through element 0 of the shared array.
        this.result[0] = AppHelperUtils.coinWheelRewardLabel;
        this.rewardText.setText(this.context.getString(R.string.you_won) + AppHelperUtils.coinWheelRewardLabel);
        // The spin button stays hidden and the secondary button unclickable until the wheel
        // animation ends and RevealEndListener shows and enables them again.
        this.spinButton.setVisibility(View.INVISIBLE);
        this.secondaryButton.setClickable(false);
        this.spinButton.clearAnimation();
    }
}
