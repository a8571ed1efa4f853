/*
 * Drives a notification-permission row through OneSignal: each click reads the current permission
 * and either asks for it or switches the row to its granted state. The granted state sets
 * statusView to the granted text in teal_200 and hides the action button and both hints. Mode 0
 * only re-checks. The default mode also relabels the button and swaps in a mode-0 listener, so the
 * first click asks and later clicks re-check.
 */
package app.fenlatro.follow.customsManager;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.fenlatro.follow.R;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.onesignal.Continue;
import com.onesignal.OneSignal;

public final class NotificationPermissionClickListener implements View.OnClickListener {
    public final int mode;
    public final TextView statusView;
    public final Context context;
    public final MaterialButton actionButton;
    public final TextView hintText1;
    public final TextView hintText2;

    public NotificationPermissionClickListener(TextView statusView, Context context, MaterialButton actionButton, TextView hintText1, TextView hintText2, int mode) {
        this.mode = mode; this.statusView = statusView; this.context = context; this.actionButton = actionButton; this.hintText1 = hintText1; this.hintText2 = hintText2;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                if (!OneSignal.getNotifications().getPermission()) {
                    // The request's outcome is not observed here because Continue.none() supplies
                    // an empty continuation, so the row changes only when a later click finds the
                    // permission granted.
                    OneSignal.getNotifications().requestPermission(false, Continue.none());
                } else {
                    statusView.setText(R.string.permission_granted);
                    statusView.setTextColor(ContextCompat.getColor(context, R.color.teal_200));
                    actionButton.setVisibility(View.GONE);
                    hintText1.setVisibility(View.GONE);
                    hintText2.setVisibility(View.GONE);
                }
                break;
            default:boolean allowed = OneSignal.getNotifications().getPermission();
                if (allowed) {
                    statusView.setText(R.string.permission_granted);
                    statusView.setTextColor(ContextCompat.getColor(context, R.color.teal_200));
                    actionButton.setVisibility(View.GONE);
                    hintText1.setVisibility(View.GONE);
                    hintText2.setVisibility(View.GONE);
                } else {
                    OneSignal.getNotifications().requestPermission(false, Continue.none());
                    actionButton.setText(R.string.settings_fittings_get_permission);
                    // Replacing the listener means this default-mode instance handles at most one
                    // denied click, and the same views are handed on unchanged.
                    actionButton.setOnClickListener(new NotificationPermissionClickListener(statusView, context, actionButton,hintText1,hintText2,0));
                }
        }
    }
}
