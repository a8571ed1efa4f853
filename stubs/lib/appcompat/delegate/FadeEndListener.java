// Stand-in for AppCompat's action-mode fade listener: shows the popup when the fade starts and leaves it opaque when it ends.
package appcompat.delegate;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

public final class FadeEndListener extends ViewPropertyAnimatorListenerAdapter {
    public final PopupRunnable runnable;
    public final int kind;

    public FadeEndListener(PopupRunnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(View view) {
        runnable.delegate.popupDecor.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(View view) {
        WindowDelegate delegate = runnable.delegate;
        delegate.popupDecor.setAlpha(1.0f);
        if (delegate.showAnimation != null) {
            delegate.showAnimation.setListener(null);
        }
        delegate.showAnimation = null;
    }
}
