/*
 * Finishes a wheel spin once its animation ends, reading the views it needs from the starter
 * object passed as target. Both branches do the same steps, one on SeoWheelStarter fields and the
 * other on CoinWheelStarter fields.
 */
package app.fenlatro.follow.customsManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.fenlatro.follow.R;

/**
 * Handles the end of the wheel animation: shows the reward image, counts coins from startValue to
 * endValue and re-enables both buttons. Mode 0 expects a SeoWheelStarter target; any other mode
 * expects a CoinWheelStarter, and a mismatched target throws ClassCastException.
 */
public final class RevealEndListener extends AnimatorListenerAdapter {
    public final int mode;
    /**
     * Typed as Object so one listener class serves both starters; mode decides which cast
     * onAnimationEnd applies.
     */
    public final Object target;
    public final int startValue;
    public final int endValue;

    public RevealEndListener(int startValue, Object target, int endValue, int mode) {
        super();
        this.mode = mode;
        this.target = target;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (this.mode) {
            case 0:
                SeoWheelStarter seoWheelStarter = (SeoWheelStarter) this.target;
                seoWheelStarter.rewardImage.setVisibility(View.VISIBLE);

                AppHelperUtils.animateCounter(seoWheelStarter.coinsText, this.startValue, this.endValue);
                seoWheelStarter.spinButton.setText(R.string.spin_spin_again);
                // This shows again the spin button that the ticker hid on its last tick.
                seoWheelStarter.spinButton.setVisibility(View.VISIBLE);
                seoWheelStarter.spinButton.setClickable(true);
                seoWheelStarter.secondaryButton.setClickable(true);
                // Detaching here stops this listener from running again when the same animation
                // view ends a later animation. Each spin therefore needs a freshly attached
                // listener to get this cleanup.
                seoWheelStarter.animationView.removeAnimatorListener(this);
                break;
            default:
                CoinWheelStarter coinWheelStarter = (CoinWheelStarter) this.target;

                coinWheelStarter.rewardImage.setVisibility(View.VISIBLE);
                AppHelperUtils.animateCounter(coinWheelStarter.coinsText, this.startValue, this.endValue);
                coinWheelStarter.spinButton.setText(R.string.spin_spin_again);
                coinWheelStarter.spinButton.setVisibility(View.VISIBLE);
                // Both buttons become clickable again, undoing the lock applied when the spin
                // started and ended.
                coinWheelStarter.spinButton.setClickable(true);
                coinWheelStarter.secondaryButton.setClickable(true);
                coinWheelStarter.animationView.removeAnimatorListener(this);
                break;
        }
    }
}
