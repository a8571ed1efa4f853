/*
 * Asks for confirmation when back is pressed instead of leaving at once. Each back press it
 * receives inflates the exit layout into a new AlertDialog with a transparent window background,
 * wires the No and Yes buttons, and shows it. The callback is created enabled and never disables
 * itself, so while it is registered every back press takes this path.
 */
package app.fenlatro.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;

import app.fenlatro.follow.R;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.ActionClickListener;
import app.fenlatro.follow.customsManager.DismissClickListener;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

public final class ExitDialogCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public ExitDialogCallback(MainActivity mainActivity) {
        // true enables the callback at once, so back presses are routed here as soon as it is
        // registered.
        super(true);
        this.activity = mainActivity;
    }

    @Override
    public final void handleOnBackPressed() {
        MainActivity mainActivity = this.activity;
        // The two MainActivity fields have separate roles: one is the Context for inflating and
        // building the dialog, the other is handed to the Yes listener.
        MainActivity host = mainActivity.mainActivity;
        MainActivity context = mainActivity.activity;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.exit_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        // The window exists once create() has run; requireNonNull makes a missing window fail here
        // with NullPointerException rather than inside the background call.
        Objects.requireNonNull(window);
        // The transparent window background lets the inflated layout's own shape show in place of
        // the default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        MaterialButton noButton = dialogView.findViewById(R.id.no_ex);
        MaterialButton yesButton = dialogView.findViewById(R.id.yes_ex);
        // "No" only dismisses. "Yes" dismisses and finishes the host activity.
        noButton.setOnClickListener(new DismissClickListener(alertDialog, 0));
        yesButton.setOnClickListener(new ActionClickListener(alertDialog, host));
        alertDialog.show();
    }
}
