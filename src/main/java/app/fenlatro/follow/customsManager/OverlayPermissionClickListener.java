/*
 * Handles clicks on an overlay-permission row by checking Settings.canDrawOverlays. It either runs
 * the caller's onDenied action or shows the granted state, which is the granted text in teal_200
 * with the button and both hints hidden. The two constructors differ only in the order of
 * statusText and actionButton, and that order alone picks mode 0 or mode 1. In mode 1 a denial
 * also relabels the button and installs a mode-0 listener, so later clicks only re-check and rerun
 * onDenied.
 */
package app.fenlatro.follow.customsManager;

import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import app.fenlatro.follow.R;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

public final class OverlayPermissionClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;
    public final Runnable onDenied;
    public final TextView statusText;
    public final MaterialButton actionButton;
    public final TextView hintText1;
    public final TextView hintText2;

    /**
     * Mode 0 takes statusText before actionButton, and this is the form the mode-1 branch builds
     * when it hands over.
     */
    public OverlayPermissionClickListener(Context context, Runnable onDenied, TextView statusText, MaterialButton actionButton, TextView hintText1, TextView hintText2) {
        mode = 0; this.context = context; this.onDenied = onDenied; this.statusText = statusText; this.actionButton = actionButton; this.hintText1 = hintText1; this.hintText2 = hintText2;
    }


    /**
     * Mode 1 takes actionButton before statusText, so swapping those two arguments at a call site
     * selects the other mode without any error.
     */
    public OverlayPermissionClickListener(Context context, Runnable onDenied, MaterialButton actionButton, TextView statusText, TextView hintText1, TextView hintText2) {
        mode = 1; this.context = context; this.onDenied = onDenied; this.actionButton = actionButton; this.statusText = statusText; this.hintText1 = hintText1; this.hintText2 = hintText2;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:boolean allowed = Settings.canDrawOverlays(context);
                if (!allowed) {
                    // onDenied runs on every denied click and must not be null, or this throws
                    // NullPointerException.
                    onDenied.run();
                } else {
                    statusText.setText(R.string.permission_granted);
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.teal_200));
                    actionButton.setVisibility(View.GONE);
                    hintText1.setVisibility(View.GONE);
                    hintText2.setVisibility(View.GONE);
                }
                break;

            default:boolean allowed2 = Settings.canDrawOverlays(context);
                if (!allowed2) {
                    onDenied.run();
                    actionButton.setText(R.string.settings_fittings_get_permission);
                    actionButton.setOnClickListener(new OverlayPermissionClickListener(
                            context, onDenied, statusText, actionButton, hintText1, hintText2
                    ));
                } else {
                    statusText.setText(R.string.permission_granted);
                    statusText.setTextColor(ContextCompat.getColor(context, R.color.teal_200));
                    actionButton.setVisibility(View.GONE);
                    hintText1.setVisibility(View.GONE);
                    hintText2.setVisibility(View.GONE);
                }
                break;
        }
    }
}
