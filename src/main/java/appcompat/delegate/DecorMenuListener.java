/*
 * Callbacks for a window delegate's decor and menus, with a type code choosing between two menu
 * behaviors. The insets listener keeps a popup decor's margins and a status bar guard view in step
 * with the system window insets, and may pass a reduced top inset to the view. The menu callbacks
 * forward open events to the window callback. On close, they find the panel that owns the menu and
 * close it through the delegate. All the state read and written here, such as the guard view, the
 * scratch rectangles and the panel array, lives on the shared WindowDelegate.
 */
package appcompat.delegate;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ViewUtils;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.fenlatro.follow.R;

import java.lang.reflect.Method;

public final class DecorMenuListener implements OnApplyWindowInsetsListener, MenuPresenter.Callback {
    /**
     * 2 selects the plain forwarding path in both menu callbacks, and any other value selects the
     * panel-aware one. The insets listener ignores it.
     */
    public final int type;
    public final WindowDelegate delegate;
    // View.computeFitSystemWindows, looked up once below API 29
    private static boolean sInitComputeFitSystemWindowsMethod;
    private static Method sComputeFitSystemWindowsMethod;

    public DecorMenuListener(WindowDelegate windowDelegate, int type) {
        this.type = type;
        this.delegate = windowDelegate;
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        switch (this.type) {
            case 2:
                Window.Callback windowCallback = this.delegate.getWindowCallback();
                if (windowCallback != null) {
                    windowCallback.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menuBuilder);
                }
                // true tells the presenter the open was handled; every path returns it.
                return true;
            default:
                // Submenus are not reported; only a root menu can reach onMenuOpened.
                if (menuBuilder != menuBuilder.getRootMenu()) {
                    return true;
                }
                WindowDelegate windowDelegate = this.delegate;
                // With no action bar, no window callback or a destroyed delegate, nothing is
                // forwarded, yet true is still returned.
                if (!windowDelegate.hasActionBar) {
                    return true;
                }
                Window.Callback windowCallback2 = windowDelegate.getWindowCallback();
                if (windowCallback2 == null || this.delegate.isDestroyed) {
                    return true;
                }
                windowCallback2.onMenuOpened(AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR, menuBuilder);
                return true;
        }
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        WindowInsetsCompat.Builder baseInsetsImpl;
        WindowInsetsCompat result = windowInsetsCompat;
        // The original top is kept so the end of the method can tell whether the top inset was
        // changed.
        int systemWindowInsetTop = windowInsetsCompat.getSystemWindowInsetTop();
        WindowDelegate windowDelegate = this.delegate;
        // Starts equal to the top inset and drops to 0 only when a guard covers the status area
        // without an overlay action bar.
        int adjustedInsetTop = windowInsetsCompat.getSystemWindowInsetTop();
        View popupDecor = windowDelegate.popupDecor;
        boolean showGuard;
        // Only a popup decor with margin params can be pushed below the status bar; otherwise no
        // guard is shown.
        if (popupDecor != null && popupDecor.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) windowDelegate.popupDecor.getLayoutParams();
            boolean marginsChanged;
            if (windowDelegate.popupDecor.isShown()) {
                // Both rectangles are created together on the first pass and reused on every later
                // one.
                if (windowDelegate.tempRect1 == null) {
                    windowDelegate.tempRect1 = new Rect();
                    windowDelegate.tempRect2 = new Rect();
                }
                Rect rect = windowDelegate.tempRect1;
                Rect rect2 = windowDelegate.tempRect2;
                // rect holds the incoming insets and is rewritten in place by
                // computeFitSystemWindows. Its top, left and right then become the popup's
                // margins, while rect2 is only a second output.
                rect.set(windowInsetsCompat.getSystemWindowInsetLeft(), windowInsetsCompat.getSystemWindowInsetTop(), windowInsetsCompat.getSystemWindowInsetRight(), windowInsetsCompat.getSystemWindowInsetBottom());
                ViewGroup subDecor = windowDelegate.anchorView;
                // API 29 and up use ViewUtils. Lower levels look up View.computeFitSystemWindows by
                // reflection.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ViewUtils.computeFitSystemWindows(subDecor, rect, rect2);
                } else {
                    // Older platforms only expose computeFitSystemWindows through reflection
                    if (!sInitComputeFitSystemWindowsMethod) {
                        // The flag is set before the lookup, so a failed lookup is never retried.
                        // The method then stays null, and rect keeps the raw insets.
                        sInitComputeFitSystemWindowsMethod = true;
                        try {
                            Class[] clsArr = {Rect.class, Rect.class};
                            Method declaredMethod = View.class.getDeclaredMethod("computeFitSystemWindows", clsArr);
                            sComputeFitSystemWindowsMethod = declaredMethod;
                            if (!declaredMethod.isAccessible()) {
                                declaredMethod.setAccessible(true);
                            }
                        } catch (NoSuchMethodException unused) {
                        }
                    }
                    Method method = sComputeFitSystemWindowsMethod;
                    if (method != null) {
                        try {
                            // Any failure of the reflective call is swallowed, which also leaves
                            // rect with the raw insets.
                            method.invoke(subDecor, rect, rect2);
                        } catch (Exception unused2) {
                        }
                    }
                }
                int top = rect.top;
                int left = rect.left;
                int right = rect.right;
                ViewGroup rootView = windowDelegate.anchorView;
                WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(rootView);
                // The guard's side margins come from the anchor's root insets, or 0 when none are
                // attached yet.
                int guardLeft = rootWindowInsets == null ? 0 : rootWindowInsets.getSystemWindowInsetLeft();
                int guardRight = rootWindowInsets == null ? 0 : rootWindowInsets.getSystemWindowInsetRight();
                // Margins are written only when one of them differs, so setLayoutParams runs only
                // after a real change and an unchanged pass causes no relayout.
                if (marginLayoutParams.topMargin != top || marginLayoutParams.leftMargin != left || marginLayoutParams.rightMargin != right) {
                    marginLayoutParams.topMargin = top;
                    marginLayoutParams.leftMargin = left;
                    marginLayoutParams.rightMargin = right;
                    marginsChanged = true;
                } else {
                    marginsChanged = false;
                }
                Context context = windowDelegate.context;
                // The guard is created only when top is positive and none exists yet; otherwise an
                // existing guard is resized. For example, a top of 63 gives a guard 63 high, and a
                // top of 0 gives height 0.
                if (top <= 0 || windowDelegate.statusGuard != null) {
                    View guardView = windowDelegate.statusGuard;
                    if (guardView != null) {
                        ViewGroup.MarginLayoutParams guardParams = (ViewGroup.MarginLayoutParams) guardView.getLayoutParams();
                        if (guardParams.height != marginLayoutParams.topMargin || guardParams.leftMargin != guardLeft || guardParams.rightMargin != guardRight) {
                            guardParams.height = marginLayoutParams.topMargin;
                            guardParams.leftMargin = guardLeft;
                            guardParams.rightMargin = guardRight;
                            windowDelegate.statusGuard.setLayoutParams(guardParams);
                        }
                    }
                } else {
                    // Created hidden; its final visibility is set from showGuard after the branch.
                    windowDelegate.statusGuard = new View(context);
                    windowDelegate.statusGuard.setVisibility(View.GONE);
                    // Full width, height equal to the top margin, gravity TOP | LEFT.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, marginLayoutParams.topMargin, Gravity.TOP | Gravity.LEFT);
                    layoutParams.leftMargin = guardLeft;
                    layoutParams.rightMargin = guardRight;
                    // Index -1 appends the guard as the last child of the anchor view, so it draws
                    // above earlier children.
                    windowDelegate.anchorView.addView(windowDelegate.statusGuard, -1, layoutParams);
                }
                View currentGuard = windowDelegate.statusGuard;
                // Whenever a guard exists while the popup is shown, it is made visible, even when
                // its height is 0.
                showGuard = currentGuard != null;
                // The color is chosen only when the guard changes to visible, so a status bar flag
                // change while it is already visible does not recolor it.
                if (showGuard && currentGuard.getVisibility() != View.VISIBLE) {
                    View guard = windowDelegate.statusGuard;
                    // The light status bar flag takes the light guard color.
                    guard.setBackgroundColor((guard.getWindowSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0
                            ? ContextCompat.getColor(context, R.color.abc_decor_view_status_guard_light)
                            : ContextCompat.getColor(context, R.color.abc_decor_view_status_guard));
                }
                // Without an overlay action bar the guard paints the status area, so the content
                // is told it has no top inset. With an overlay, the inset passes through.
                if (!windowDelegate.overlayActionBar && showGuard) {
                    adjustedInsetTop = 0;
                }
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                showGuard = false;
                marginsChanged = true;
            } else {
                showGuard = false;
                marginsChanged = false;
            }
            if (marginsChanged) {
                windowDelegate.popupDecor.setLayoutParams(marginLayoutParams);
            }
        } else {
            showGuard = false;
        }
        View statusGuard = windowDelegate.statusGuard;
        if (statusGuard != null) {
            statusGuard.setVisibility(showGuard ? View.VISIBLE : View.GONE);
        }
        // Example: a top inset of 63 with a shown guard and no overlay gives adjustedInsetTop 0,
        // so new insets with top 0 are built. When the top is unchanged, the incoming object is
        // reused.
        if (systemWindowInsetTop != adjustedInsetTop) {
            int systemWindowInsetLeft = windowInsetsCompat.getSystemWindowInsetLeft();
            int systemWindowInsetRight = windowInsetsCompat.getSystemWindowInsetRight();
            int systemWindowInsetBottom = windowInsetsCompat.getSystemWindowInsetBottom();
            // The builder picks its implementation by SDK level. Only the system window top
            // changes; left, right and bottom are copied.
            baseInsetsImpl = new WindowInsetsCompat.Builder(windowInsetsCompat);
            baseInsetsImpl.setSystemWindowInsets(Insets.of(systemWindowInsetLeft, adjustedInsetTop, systemWindowInsetRight, systemWindowInsetBottom));
            result = baseInsetsImpl.build();
        }
        WindowInsets insets = result.toWindowInsets();
        if (insets != null) {
            // The view's platform handler runs on the adjusted insets. Its result replaces them
            // only when it differs, so an unchanged pass returns the same object.
            WindowInsets appliedInsets = view.onApplyWindowInsets(insets);
            if (!appliedInsets.equals(insets)) {
                result = WindowInsetsCompat.toWindowInsetsCompat(appliedInsets, view);
            }
        }
        return result;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        switch (this.type) {
            case 2:
                // Type 2 leaves the close to the delegate's onMenuClosed.
                this.delegate.onMenuClosed(menuBuilder);
                return;
            default:
                MenuBuilder rootMenu = menuBuilder.getRootMenu();
                boolean isSubMenu = rootMenu != menuBuilder;
                // A submenu is resolved to its root, because panels are matched by their root
                // menu.
                MenuBuilder panelMenu = isSubMenu ? rootMenu : menuBuilder;
                WindowDelegate windowDelegate = this.delegate;
                PanelState[] panelStateArr = windowDelegate.panels;
                // A null panel array counts as empty, so no panel is found and nothing is closed.
                int length = panelStateArr != null ? panelStateArr.length : 0;
                int index = 0;
                PanelState panelState;
                while (true) {
                    if (index >= length) {
                        panelState = null;
                        break;
                    }
                    panelState = panelStateArr[index];
                    // Matches by identity. The first matching slot wins, and null slots are
                    // skipped.
                    if (panelState != null && panelState.menu == panelMenu) {
                        break;
                    }
                    index++;
                }
                if (panelState != null) {
                    if (isSubMenu) {
                        // For a submenu, the root panel is reopened before closePanelState runs
                        // with true. A root menu passes allMenusAreClosing through.
                        windowDelegate.reopenPanel(panelState.featureId, panelState, rootMenu);
                        windowDelegate.closePanelState(panelState, true);
                    } else {
                        windowDelegate.closePanelState(panelState, allMenusAreClosing);
                    }
                }
                return;
        }
    }
}
