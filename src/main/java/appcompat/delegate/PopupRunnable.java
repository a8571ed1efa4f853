package appcompat.delegate;

import android.view.Gravity;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * Posted task whose type picks the work: 0 closes the panels whose feature bits are set, and any
 * other value shows the popup.
 */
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
                // Bit 1 << 0 marks panel 0 and bit 1 << 12 (4096) marks panel 108; each panel is
                // closed only when its bit is set.
                if ((windowDelegate.features & 1) != 0) {
                    windowDelegate.closePanel(Window.FEATURE_OPTIONS_PANEL);
                }
                WindowDelegate windowDelegate2 = this.delegate;
                if ((windowDelegate2.features & 4096) != 0) {
                    windowDelegate2.closePanel(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR);
                }
                WindowDelegate windowDelegate3 = this.delegate;
                // The flag and the bits are cleared only after the closes, so requests recorded
                // later start from zero.
                windowDelegate3.menuInvalidatePosted = false;
                windowDelegate3.features = 0;
                return;
            default:
                WindowDelegate windowDelegate4 = this.delegate;
                // TOP | FILL_HORIZONTAL pins the popup to the top edge across the full width.
                windowDelegate4.popupWindow.showAtLocation(windowDelegate4.popupDecor, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
                ViewPropertyAnimatorCompat viewPropertyAnimatorCompat = windowDelegate4.showAnimation;
                // Cancel an earlier fade so two alpha animations never run on the same view.
                if (viewPropertyAnimatorCompat != null) {
                    viewPropertyAnimatorCompat.cancel();
                }
                // Fade in only once the anchor view has been laid out
                boolean fadeIn = windowDelegate4.overridePopup && windowDelegate4.anchorView != null
                        && windowDelegate4.anchorView.isLaidOut();
                if (fadeIn) {
                    // Start fully transparent so the animation to 1 is visible.
                    windowDelegate4.popupDecor.setAlpha(0.0f);
                    ViewPropertyAnimatorCompat animate = ViewCompat.animate(windowDelegate4.popupDecor);
                    animate.alpha(1.0f);
                    windowDelegate4.showAnimation = animate;
                    animate.setListener(new FadeEndListener(this, 0));
                } else {
                    // With no fade, the popup shows at full opacity at once.
                    windowDelegate4.popupDecor.setAlpha(1.0f);
                    windowDelegate4.popupDecor.setVisibility(View.VISIBLE);
                }
                return;
        }
    }
}
