// Stand-in for AppCompat's delegate state (AppCompatDelegateImpl) that the action-mode callback copy ends a mode on.
package appcompat.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class AppCompatDelegateState {
    public final Window window;
    // The AppCompatCallback told of action modes
    public final Object appCompatCallback;
    public ActionMode actionMode;
    // The action mode's view, the popup showing it and the task that shows the popup
    public View actionModeView;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public ViewPropertyAnimatorCompat fadeAnimation;
    // The sub-decor whose insets follow the action mode
    public ViewGroup subDecor;

    public AppCompatDelegateState(Window window, Object callback) {
        this.window = window;
        this.appCompatCallback = callback;
    }

    // Once no action mode is shown, the options menu is rebuilt.
    public void invalidateOptionsMenuIfNoActionMode() {
        if (actionMode == null) {
            window.invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
        }
    }
}
