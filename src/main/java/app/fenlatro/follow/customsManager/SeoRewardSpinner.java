/*
 * Runs the SEO reward wheel's text ticker on a Handler. Each run shows a random reward label and
 * reposts itself every 80 ms until a shared counter reaches 40. It then writes the final label
 * chosen by AppHelperUtils.seoWheelReward. The counter, busy flag and result are one-element
 * arrays shared with the code that creates this object. SeoWheelStarter posts this runnable and
 * sets seoWheelReward. Unlike the coin ticker, it takes no secondary button and only hides the
 * spin button at the end.
 */
package app.fenlatro.follow.customsManager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.fenlatro.follow.R;

import com.google.android.material.button.MaterialButton;

import java.util.Random;

// Shows random reward labels on each tick, then settles on the reward chosen for the wheel.
public final class SeoRewardSpinner implements Runnable {
    public final TextView rewardText;
    /**
     * Element 0 is incremented once per run. If it is already 40 or more when a spin starts, the
     * first run settles at once.
     */
    public final int[] tickCount;
    public final Handler handler;
    public final boolean[] spinning;
    public final String[] result;
    public final Context context;
    public final MaterialButton spinButton;

    public SeoRewardSpinner(TextView rewardText, int[] tickCount, Handler handler, boolean[] spinning, String[] result, Context context, MaterialButton spinButton) {
        this.rewardText = rewardText;
        this.tickCount = tickCount;
        this.handler = handler;
        this.spinning = spinning;
        this.result = result;
        this.context = context;
        this.spinButton = spinButton;
    }

    @Override
    public final void run() {
        TextView textView = this.rewardText;
        // These labels are only shown while ticking; the final label comes from seoWheelReward
        // below, not from this random pick.
        String[] rewards = {"20k Coins", "50k Coins", "500 SEO Score", "500 premium subscribers",
                "10000 premium views", "1000 premium subscribers", "5000 premium subscribers", "VIP Elite Account"};
        textView.setText(rewards[new Random().nextInt(rewards.length)]);
        // The counter goes from 1 to 40. Runs 1 to 39 repost after 80 ms and the 40th stops, so 40
        // labels flash over about 3.1 seconds (39 × 80 ms).
        if (++this.tickCount[0] < 40) {
            this.handler.postDelayed(this, 80L);
            return;
        }
        // Clearing the flag before the label is chosen marks the spin as finished for any code
        // that checks element 0.
        this.spinning[0] = false;
        // seoWheelReward 1 to 8 maps onto the eight labels in order. Any other value leaves
        // seoWheelRewardLabel as it was, so the previous reward is shown again.
        if (AppHelperUtils.seoWheelReward == 1) {
            AppHelperUtils.seoWheelRewardLabel = "20k Coins";
        } else if (AppHelperUtils.seoWheelReward == 2) {
            AppHelperUtils.seoWheelRewardLabel = "50k Coins";
        }
        else if (AppHelperUtils.seoWheelReward == 3) {
            AppHelperUtils.seoWheelRewardLabel = "500 SEO Score";
        }
        else if (AppHelperUtils.seoWheelReward == 4) {
            AppHelperUtils.seoWheelRewardLabel = "500 premium subscribers";
        }
        else if (AppHelperUtils.seoWheelReward == 5) {
            AppHelperUtils.seoWheelRewardLabel = "10000 premium views";
        }
        else if (AppHelperUtils.seoWheelReward == 6) {
            AppHelperUtils.seoWheelRewardLabel = "1000 premium subscribers";
        }
        else if (AppHelperUtils.seoWheelReward == 7) {
            AppHelperUtils.seoWheelRewardLabel = "5000 premium subscribers";
        }
        else if (AppHelperUtils.seoWheelReward == 8) {
            AppHelperUtils.seoWheelRewardLabel = "VIP Elite Account";
        }
        // The settled label goes out through element 0 of the shared array, and the same text is
        // shown after the "you won" string.
        this.result[0] = AppHelperUtils.seoWheelRewardLabel;
        this.rewardText.setText(this.context.getString(R.string.you_won) + AppHelperUtils.seoWheelRewardLabel);
        this.spinButton.setVisibility(View.INVISIBLE);
        // This cancels any view animation still running on the spin button while it stays hidden.
        this.spinButton.clearAnimation();
    }
}
