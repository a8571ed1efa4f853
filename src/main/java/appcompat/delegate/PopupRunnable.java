/*
 * A Runnable with two jobs on a shared WindowDelegate, chosen by type. Type 0 closes each of the
 * options and support action bar panels whose bit is set in the delegate's features, then clears
 * the bits and the posted flag. Any other type shows the delegate's popup window at the top of its
 * decor, then either fades the decor in or shows it fully opaque at once.
 */
package appcompat.delegate;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class PopupRunnable implements Runnable {
    public final int type;
    public final WindowDelegate delegate;

    public PopupRunnable(WindowDelegate windowDelegate, int type) {
        this.type = type;
        this.delegate = windowDelegate;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                WindowDelegate windowDelegate = this.delegate;
                // Each feature has its own bit: 1 marks the options panel and 4096 the support
                // action bar.
                if ((windowDelegate.features & 1) != 0) {
                    windowDelegate.closePanel(Window.FEATURE_OPTIONS_PANEL);
                }
                if ((windowDelegate.features & 4096) != 0) {
                    windowDelegate.closePanel(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR);
                }
                // Clearing both leaves no pending features, so a later request starts from zero.
                windowDelegate.menuInvalidatePosted = false;
                windowDelegate.features = 0;
                return;
            default:
                WindowDelegate popupDelegate = this.delegate;
                // TOP | FILL_HORIZONTAL pins the popup to the top edge across the full width.
                popupDelegate.popupWindow.showAtLocation(popupDelegate.popupDecor, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                // A fade still running from an earlier show is cancelled before a new one starts.
                ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = popupDelegate.showAnimation;
                if (viewPropertyAnimatorCompat != null) {
                    viewPropertyAnimatorCompat.cancel();
                }
                // Fade in only once the anchor view has been laid out
                boolean fadeIn = popupDelegate.overridePopup && popupDelegate.anchorView != null
                        && popupDelegate.anchorView.isLaidOut();
                if (fadeIn) {
                    // The alpha starts at 0 and animates to 1. The animator is kept on the
                    // delegate so a later show can cancel it.
                    popupDelegate.popupDecor.setAlpha(0.0f);
                    ViewPropertyAnimatorCompat animate = ViewCompat.animate(popupDelegate.popupDecor);
                    animate.alpha(1.0f);
                    popupDelegate.showAnimation = animate;
                    animate.setListener(new FadeEndListener(this, 0));
                } else {
                    // With no fade, the popup shows at full opacity at once.
                    popupDelegate.popupDecor.setAlpha(1.0f);
                    popupDelegate.popupDecor.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
