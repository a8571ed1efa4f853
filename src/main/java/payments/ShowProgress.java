/*
 * Mode 0 shows the dialog and CheckoutTask posts mode 1 with the shop's answer. The two runs are
 * linked only by the dialog stored in the shared TaskHolder's extra.
 */
package payments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import app.fenlatro.follow.R;
import app.fenlatro.follow.customsManager.LoadingDialog;
import app.support.TaskHolder;

/**
 * Checkout progress on the UI thread. Mode 0 shows a loading dialog, kept in holder.extra. Mode 1
 * closes it and shows the shop's answer: its payment page when it gives one, and its status or
 * message.
 */
public final class ShowProgress implements Runnable {
    public final TaskHolder holder;
    public final int mode;
    public final String answer;

    public ShowProgress(TaskHolder holder, int mode) {
        this(holder, mode, null);
    }

    public ShowProgress(TaskHolder holder, int mode, String answer) {
        this.holder = holder;
        this.mode = mode;
        this.answer = answer;
    }

    @Override
    public void run() {
        Activity activity = (Activity) holder.data;
        // Any mode other than 0 takes the closing path.
        if (mode == 0) {
            LoadingDialog dialog = new LoadingDialog(activity);
            holder.extra = dialog;
            dialog.showSafely();
            return;
        }
        // instanceof is false for null, so a mode 1 run with no earlier mode 0 dialog, or a second
        // mode 1 run, skips the dismiss.
        if (holder.extra instanceof LoadingDialog) {
            ((LoadingDialog) holder.extra).dismissSafely();
            holder.extra = null;
        }
        // CheckoutTask passes null when building or sending the order threw.
        if (answer == null || answer.isEmpty()) {
            Toast.makeText(activity, R.string.network_error_message, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject reply = new JSONObject(answer);
            String url = reply.optString("checkoutUrl", "");
            if (!url.isEmpty()) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
            // error wins over status, so a reply with both shows only the error text.
            String message = reply.optString("error", reply.optString("status", ""));
            if (!message.isEmpty()) {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        } catch (JSONException | ActivityNotFoundException e) {
            // Reached on a non-JSON answer or when no app handles the checkout URL. The raw answer
            // is shown, and in the second case the status toast is skipped.
            Toast.makeText(activity, answer, Toast.LENGTH_LONG).show();
        }
    }
}
