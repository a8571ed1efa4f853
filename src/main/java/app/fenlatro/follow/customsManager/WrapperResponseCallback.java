/*
 * Handles the Retrofit reply for a list request in one of two modes, fixed by the constructor
 * used. On a non-empty reply, the first element's status goes to AppHelperUtils.dispatchStatus
 * with a TaskHolder that carries this callback, a mode-specific code and the full list. A
 * signature is then built from the first logged-in user and that element's wrapper. On failure,
 * mode 0 closes its loading dialogs and the sheet, while mode 1 closes its loading dialogs and
 * offers a cancelable retry.
 */
package app.fenlatro.follow.customsManager;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.afFragments.MainActivity;

import app.support.TaskHolder;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One callback for two sheets: the orders history (mode 0, the first constructor) and the
 * announcements (mode 1, the second).
 * The second takes context as a MainActivity because mode-1 paths cast it back.
 */
public final class WrapperResponseCallback implements Callback<List<CpcWrapper>> {
    public final int mode;
    public final Context context;
    public final MainActivity activity;
    public final RecyclerView recyclerView;
    public final BottomSheetDialog dialog;
    public final LoadingDialog[] loadingDialogs;
    public final int attempt;
    public final int userId;

    public WrapperResponseCallback(
            Context context,
            MainActivity activity,
            RecyclerView recyclerView,
            BottomSheetDialog dialog,
            LoadingDialog[] loadingDialogs,
            int attempt,
            int userId) {
        mode = 0; this.context = context; this.activity = activity; this.recyclerView = recyclerView; this.dialog = dialog; this.loadingDialogs = loadingDialogs; this.attempt = attempt; this.userId = userId;
    }


    public WrapperResponseCallback(
            MainActivity activity, RecyclerView recyclerView, BottomSheetDialog dialog, int attempt, MainActivity context, int userId, LoadingDialog[] loadingDialogs
    ) {mode = 1; this.activity = activity; this.recyclerView = recyclerView; this.dialog = dialog; this.attempt = attempt; this.context = context; this.userId = userId; this.loadingDialogs = loadingDialogs;}

    @Override
    public void onFailure(Call<List<CpcWrapper>> call, Throwable t) {
        switch (mode) {case 0:
            activity.runOnUiThread(new DialogDismissRunnable(loadingDialogs, 10));
            // The loading dialogs are always closed in mode 0, but the sheet is left alone if it
            // is already hidden or its activity is finishing or destroyed.
            if (dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed())
                dialog.dismiss();
            break;
        default:
            ((MainActivity) context).runOnUiThread(new DialogDismissRunnable(loadingDialogs, 12));
            // The retry dialog is given context as its activity and activity as its context, and
            // in mode 1 both are MainActivity instances, so either fits.
            AppHelperUtils.showCancelableRetryDialog((MainActivity) context, activity);break;
        }
    }

    @Override
    public void onResponse(Call<List<CpcWrapper>> call, Response<List<CpcWrapper>> response) {
        // In mode 0 nothing is dismissed on a reply, empty or not, and only onFailure closes this
        // mode's loading dialogs.
        switch (mode) {case 0: if (response.body() != null && !response.body().isEmpty()) {
                List<CpcWrapper> list = response.body();
                // Code 25 here versus 26 in mode 1 is the only difference between the two dispatch
                // calls.
                AppHelperUtils.dispatchStatus(list.get(0).getResponseStatus(), new TaskHolder(this, 25, list, false));
                AppHelperUtils.buildSignature(AppConstants.loggedInUsers.get(0).getUserId(), list.get(0).getWrapper(), AppConstants.loggedInUsers.get(0).getGoogleUserId());
            }
            break;
        // In mode 1 the loading dialogs are closed with code 11 after every reply, including one
        // with a null or empty body.
        default: if (response.body() != null && !response.body().isEmpty()) {
            List<CpcWrapper> list = response.body();
            AppHelperUtils.dispatchStatus(list.get(0).getResponseStatus(), new TaskHolder(this, 26, list, false));
            AppHelperUtils.buildSignature(AppConstants.loggedInUsers.get(0).getUserId(), list.get(0).getWrapper(), AppConstants.loggedInUsers.get(0).getGoogleUserId());
        }
        ((MainActivity) context).runOnUiThread(new DialogDismissRunnable(loadingDialogs, 11));
        break;}
    }
}
