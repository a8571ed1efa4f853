/*
 * Full-screen, titleless dialog with a transparent background that shows the loading_pg layout,
 * plus show and dismiss wrappers that swallow exceptions. MultiActionClickListener kind 0 creates
 * one per click, calls showSafely before its checks, and calls dismissSafely on every exit path.
 */
package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.fenlatro.follow.R;

import java.util.Objects;

public final class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_pg);
        // getWindow() can return null; requireNonNull turns that into an immediate
        // NullPointerException instead of a later one.
        Objects.requireNonNull(getWindow()).setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Only on Android 15 (VANILLA_ICE_CREAM) and later is the status bar hidden for this
        // dialog's window; older versions keep it visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Window window = getWindow();
            View view = getWindow().getDecorView();
            // The compat controller picks the insets implementation for the running SDK.
            new WindowInsetsControllerCompat(window, view).hide(WindowInsetsCompat.Type.statusBars());
        }
    }

    /**
     * Shows only if the host is an Activity that is neither finishing nor destroyed and the dialog
     * is not already showing. A non-Activity context is shown without those checks. Any exception
     * is swallowed, so the caller carries on without a spinner.
     */
    public void showSafely() {
        try {
            Context context = getContext();
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing() && !activity.isDestroyed() && !isShowing()) {
                    show();
                }
            } else {
                show();
            }
        } catch (Exception e) {
            // Suppressed error
        }
    }

    /**
     * Dismisses only while showing and swallows any exception, so it can be called from every exit
     * path, even more than once.
     */
    public void dismissSafely() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            // Suppressed error
        }
    }
}
