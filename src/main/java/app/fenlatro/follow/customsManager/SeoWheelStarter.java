/*
 * Starts an SEO wheel spin. It posts the SeoRewardSpinner ticker, switches the spin button text,
 * plays a Lottie frame range matched to the chosen reward and records that reward in
 * AppHelperUtils.seoWheelReward. The ticker reads the stored number only on its final tick, so the
 * value set here decides the label it shows. RevealEndListener in mode 0 receives this object as
 * its target. It reads rewardImage, coinsText, spinButton, secondaryButton and animationView to
 * restore the screen when the animation ends.
 */
package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import app.fenlatro.follow.R;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

public final class SeoWheelStarter {

    public final Handler handler;

    /**
     * The ticker posted at the start of each call. It reposts itself through its own handler
     * field.
     */
    public final SeoRewardSpinner spinner;

    public final MaterialButton spinButton;

    public final LottieAnimationView animationView;

    public final Activity activity;

    public final ImageView rewardImage;

    public final TextView coinsText;

    public final MaterialButton secondaryButton;

    public SeoWheelStarter(Handler handler, SeoRewardSpinner spinner, MaterialButton spinButton, LottieAnimationView animationView, Activity activity, ImageView rewardImage, TextView coinsText, MaterialButton secondaryButton) {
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
     * i selects the reward, 1 to 8. Each branch pairs its number with the seoWheelReward that
     * SeoRewardSpinner turns into the matching label; keep each pair together. Any other i still
     * starts the ticker but leaves seoWheelReward unchanged.
     */
    public final void playRewardAnimation(int i) {
        // The reward number below is stored in this same call. The ticker reads it only on its
        // 40th run, about 39 × 80 ms after this post.
        this.handler.post(this.spinner);
        // RevealEndListener replaces this text with the spin-again string once the animation ends.
        this.spinButton.setText(R.string.spin_spinning);
        // Example: i = 3 plays frames 0 to 236 and stores 3, which SeoRewardSpinner settles as
        // "500 SEO Score".
        if (i == 1) {
            LottieAnimationView lottieAnimationView = this.animationView;
            // The second number differs per reward and belongs with the seoWheelReward set in
            // this branch.
            lottieAnimationView.setMinAndMaxFrame(0, 299);
            // Playback runs over the frame range just set. A RevealEndListener attached to this
            // view reacts when it ends.
            lottieAnimationView.playAnimation();
            AppHelperUtils.seoWheelReward = 1;
        } else if (i == 2) {
            LottieAnimationView lottieAnimationView = this.animationView;
            lottieAnimationView.setMinAndMaxFrame(0, 266);
            lottieAnimationView.playAnimation();
            AppHelperUtils.seoWheelReward = 2;
        } else if (i == 3) {
            LottieAnimationView lottieAnimationView = this.animationView;
            lottieAnimationView.setMinAndMaxFrame(0, 236);
            lottieAnimationView.playAnimation();
            AppHelperUtils.seoWheelReward = 3;
        } else if (i == 4) {
            LottieAnimationView lottieAnimationView = this.animationView;
            lottieAnimationView.setMinAndMaxFrame(0, 245);
            lottieAnimationView.playAnimation();
            AppHelperUtils.seoWheelReward = 4;
        }
        else if (i == 5) {
            LottieAnimationView lottieAnimationView = this.animationView;
            lottieAnimationView.setMinAndMaxFrame(0, 287);
            lottieAnimationView.playAnimation();
            AppHelperUtils.seoWheelReward = 5;
        }
        else if (i == 6) {
            LottieAnimationView lottieAnimationView = this.animationView;
            lottieAnimationView.setMinAndMaxFrame(0, 278);
            lottieAnimationView.playAnimation();
            AppHelperUtils.seoWheelReward = 6;
        }
        else if (i == 7) {
            LottieAnimationView lottieAnimationView = this.animationView;
            lottieAnimationView.setMinAndMaxFrame(0, 224);
            lottieAnimationView.playAnimation();
            AppHelperUtils.seoWheelReward = 7;
        }
        else if (i == 8) {
            LottieAnimationView lottieAnimationView = this.animationView;
            lottieAnimationView.setMinAndMaxFrame(0, 257);
            lottieAnimationView.playAnimation();
            AppHelperUtils.seoWheelReward = 8;
        }
    }
}
