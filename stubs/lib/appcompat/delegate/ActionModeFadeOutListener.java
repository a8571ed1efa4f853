// Stand-in for AppCompat's action-mode fade-out listener: when the fade ends the mode's view and popup go away.
package appcompat.delegate;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import signin.CallbackHandler;

public final class ActionModeFadeOutListener extends ViewPropertyAnimatorListenerAdapter {
    public final CallbackHandler handler;
    public final int kind;

    public ActionModeFadeOutListener(CallbackHandler handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(View view) {
        AppCompatDelegateState delegate = (AppCompatDelegateState) handler.secondary;
        delegate.actionModeView.setVisibility(View.GONE);
        if (delegate.actionModePopup != null) {
            delegate.actionModePopup.dismiss();
        } else {
            ViewParent parent = delegate.actionModeView.getParent();
            if (parent instanceof View) {
                ViewCompat.requestApplyInsets((View) parent);
            }
        }
        // Unlike AppCompat, whose fade-out end also calls killMode on the action-mode view and
        // requests insets on the sub-decor, this stub does neither.
        delegate.actionModeView.setAlpha(1.0f);
        if (delegate.fadeAnimation != null) {
            delegate.fadeAnimation.setListener(null);
        }
        delegate.fadeAnimation = null;
    }
}
