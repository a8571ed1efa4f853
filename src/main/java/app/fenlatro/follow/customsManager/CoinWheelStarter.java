/*
 * Starts one coin wheel spin. It refuses to overlap spins by checking the shared busy flag, resets
 * the shared tick counter and posts the CoinRewardSpinner ticker. It then plays a Lottie frame
 * range tied to the chosen reward and stores that reward in AppHelperUtils.coinWheelReward. The
 * spinner reads that number only on its 30th tick, so the value stored in this same call decides
 * the label shown. RevealEndListener reads rewardImage, coinsText and secondaryButton from this
 * object when the animation ends.
 */
package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import app.fenlatro.follow.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class CoinWheelStarter {

    /**
     * Shared with CoinRewardSpinner, which clears element 0 on its last tick.
     */
    public final boolean[] spinning;

    public final int[] tickCount;

    public final Handler handler;

    public final CoinRewardSpinner spinner;

    public final MaterialButton spinButton;

    public final LottieAnimationView animationView;

    public final Activity activity;

    public final ImageView rewardImage;

    public final TextView coinsText;

    public final MaterialButton secondaryButton;

    public CoinWheelStarter(boolean[] spinning, int[] tickCount, Handler handler, CoinRewardSpinner spinner, MaterialButton spinButton, LottieAnimationView animationView, Activity activity, ImageView rewardImage, TextView coinsText, MaterialButton secondaryButton) {
        this.spinning = spinning;
        this.tickCount = tickCount;
        this.handler = handler;
        this.spinner = spinner;
        this.spinButton = spinButton;
        this.animationView = animationView;
        this.activity = activity;
        this.rewardImage = rewardImage;
        this.coinsText = coinsText;
        this.secondaryButton = secondaryButton;
    }

    /**
     * A call made while element 0 of spinning is true does nothing, so taps during a spin are
     * ignored. Example: i = 3 plays frames 0 to 97 and stores 3, which the spinner later shows as
     * "50K Coins".
     */
    public final void startSpin(int i) {
        if (!this.spinning[0]) {
            this.spinning[0] = true;
            // Resetting to 0 gives the ticker its full 30 ticks. Without it, a second spin would
            // start at 30 and settle on its first run.
            this.tickCount[0] = 0;
            this.handler.post(this.spinner);
            // Only the spin button is locked here; RevealEndListener makes it clickable again.
            this.spinButton.setClickable(false);
            this.spinButton.setText(R.string.spin_spinning);
            this.spinButton.setText(R.string.spin_spinning);
            // i runs 1 to 6. Each branch pairs its number with the coinWheelReward that
            // CoinRewardSpinner turns into the same amount. Any other i still starts the ticker
            // and locks the button, but leaves coinWheelReward unchanged.
            if (i == 1) {
                this.animationView.setMinAndMaxFrame(0, 113);
                this.animationView.playAnimation();
                AppHelperUtils.coinWheelReward = 1;
            } else if (i == 2) {
                this.animationView.setMinAndMaxFrame(0, 103);
                this.animationView.playAnimation();
                AppHelperUtils.coinWheelReward = 2;
            } else if (i == 3) {
                this.animationView.setMinAndMaxFrame(0, 97);
                this.animationView.playAnimation();
                AppHelperUtils.coinWheelReward = 3;
            } else if (i == 4) {
                this.animationView.setMinAndMaxFrame(0, 91);
                this.animationView.playAnimation();
                AppHelperUtils.coinWheelReward = 4;
            }
            else if (i == 5) {
                this.animationView.setMinAndMaxFrame(0, 88);
                this.animationView.playAnimation();
                AppHelperUtils.coinWheelReward = 5;
            }
            else if (i == 6) {
                this.animationView.setMinAndMaxFrame(0, 186);
                this.animationView.playAnimation();
                AppHelperUtils.coinWheelReward = 6;
            }
        }
    }
}
