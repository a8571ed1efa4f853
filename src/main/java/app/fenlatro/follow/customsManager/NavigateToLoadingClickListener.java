/*
 * Click handler that, when the network is connected, dismisses the dialog, finishes the activity
 * and starts LoadingScreen. Without a connection the tap does nothing and the dialog stays open.
 * Both branches of the kind switch run the same steps, so kind does not change the result.
 */
package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.fenlatro.follow.aeStart.LoadingScreen;
import androidx.appcompat.app.AlertDialog;

public final class NavigateToLoadingClickListener implements View.OnClickListener {
    public final int kind;
    public final Context context;
    public final AlertDialog dialog;
    public final Activity activity;

    /**
     * context is used both for the connectivity check and to build the LoadingScreen intent.
     * activity is the one that gets finished and also launches the next screen.
     */
    public NavigateToLoadingClickListener(Context context, AlertDialog dialog, Activity activity, int kind) {
        this.kind = kind;
        this.context = context;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.activity;
        Dialog dialog = this.dialog;
        Context context = this.context;

        switch (kind) {
            case 0:
                // Calling startActivity after finish() still launches LoadingScreen, while the
                // finished activity is not kept to return to.
                if (AppHelperUtils.isNetworkConnected(context)) {
                    dialog.dismiss();
                    activity.finish();
                    activity.startActivity(new Intent(context, LoadingScreen.class));
                }
                break;
            default:
                if (AppHelperUtils.isNetworkConnected(context)) {
                    dialog.dismiss();
                    activity.finish();
                    activity.startActivity(new Intent(context, LoadingScreen.class));
                }
                break;
        }
    }
}
