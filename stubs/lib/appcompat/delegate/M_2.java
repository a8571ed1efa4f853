// Stand-in for AppCompat's delegate state (AppCompatDelegateImpl) that the action-mode callback copy ends a mode on.
package appcompat.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class M_2 {
    public final Window x;
    // The AppCompatCallback told of action modes
    public final Object z;
    public ActionMode G;
    // The action mode's view, the popup showing it and the task that shows the popup
    public View H;
    public PopupWindow I;
    public Runnable J_3;
    public ViewPropertyAnimatorCompat K;
    // The sub-decor whose insets follow the action mode
    public ViewGroup N;

    public M_2(Window window, Object callback) {
        this.x = window;
        this.z = callback;
    }

    // Once no action mode is shown, the options menu is rebuilt.
    public void E() {
        if (G == null) {
            x.invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
        }
    }
}
