// Stand-in for AppCompat's delegate state (AppCompatDelegateImpl) that DecorMenuListener and PopupRunnable work on: a window, its sub-decor, panels and action-mode popup.
package appcompat.delegate;

import android.content.Context;
import android.graphics.Rect;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class WindowDelegate {
    public final Context context;
    public final Window window;
    public boolean hasActionBar;
    public boolean isDestroyed;
    public boolean overlayActionBar;
    // The action-mode view shown in popupWindow, and the sub-decor it is laid out against
    public View popupDecor;
    public ViewGroup anchorView;
    public View statusGuard;
    public Rect tempRect1;
    public Rect tempRect2;
    public PanelState[] panels;
    // Bits of the panels whose menus are to be invalidated, and whether that is posted
    public int features;
    public boolean menuInvalidatePosted;
    public PopupWindow popupWindow;
    public ViewPropertyAnimatorCompat showAnimation;
    // Whether the popup fades in
    public boolean overridePopup;

    public WindowDelegate(Context context, Window window) {
        this.context = context;
        this.window = window;
    }

    public Window.Callback getWindowCallback() {
        return window.getCallback();
    }

    // The action bar's menu has closed: the window callback hears of it unless destroyed.
    public void onMenuClosed(Menu menu) {
        Window.Callback callback = getWindowCallback();
        if (callback != null && !isDestroyed) {
            callback.onPanelClosed(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menu);
        }
    }

    // Tells the window callback that the panel's menu (menu, or the panel's own when null) closed.
    public void reopenPanel(int featureId, PanelState panel, Menu menu) {
        Menu closed = menu != null ? menu : panel != null ? panel.menu : null;
        Window.Callback callback = getWindowCallback();
        if (closed != null && callback != null && !isDestroyed) {
            callback.onPanelClosed(featureId, closed);
        }
    }

    public void closePanelState(PanelState panel, boolean doCallback) {
        if (doCallback) {
            reopenPanel(panel.featureId, panel, null);
        }
    }

    public void closePanel(int featureId) {
        if (panels == null) {
            return;
        }
        for (PanelState panel : panels) {
            if (panel != null && panel.featureId == featureId) {
                closePanelState(panel, true);
                return;
            }
        }
    }
}
