/*
 * Copies a ValueAnimator's current value onto a TextView on every frame. Mode 0 shows it as text,
 * and every other mode applies it as the text colour. The value must be an Integer, or the cast
 * throws ClassCastException.
 */
package app.fenlatro.follow.customsManager;

import android.animation.ValueAnimator;
import android.widget.TextView;

public final class TextAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final TextView view;

    public TextAnimationListener(TextView view, int mode) {this.mode = mode; this.view = view;}

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:view.setText(String.valueOf((Integer) animation.getAnimatedValue()));break;
            case 1:view.setTextColor((Integer) animation.getAnimatedValue());break;
            case 2:view.setTextColor((Integer) animation.getAnimatedValue());break;
            default:view.setTextColor((Integer) animation.getAnimatedValue());
        }
    }
}
