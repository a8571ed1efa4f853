package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.content.Context;

import app.support.TaskHolder;
import app.fenlatro.follow.adModels.CpcWrapper;

import dialog.DialogFragmentHolder;
import dialog.FragmentHolder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the current event request (TaskHolder 18 fills the event, the user's entry
 * and the winner). Both outcomes close the loading dialog through runOnUiThread, whichever thread
 * delivers the callback.
 */
public final class CurrentEventCallback implements Callback {

    public final DialogFragmentHolder            joinHolder;
    public final FragmentHolder                   userHolder;
    public final FragmentHolder                   winnerHolder;
    public final DialogFragmentHolder            eventHolder;
    public final int attempt;
    public final Context context;
    public final Activity activity;
    public final int userId;
    public final LoadingDialog[] loadingDialogs;


    public CurrentEventCallback(DialogFragmentHolder joinHolder, FragmentHolder userHolder,
                              FragmentHolder winnerHolder, DialogFragmentHolder eventHolder,
                              int attempt, Context context, Activity activity,
                              int userId, LoadingDialog[] loadingDialogs) {
        this.joinHolder     = joinHolder;
        this.userHolder     = userHolder;
        this.winnerHolder   = winnerHolder;
        this.eventHolder    = eventHolder;
        this.attempt        = attempt;
        this.context         = context;
        this.activity        = activity;
        this.userId         = userId;
        this.loadingDialogs = loadingDialogs;
    }

    // ── Callback erişimi ──────────────────────────────────────────────────

    @Override public final void onFailure(Call call,
                                         Throwable t) {
        // On failure this only closes the dialog; no retry prompt is shown here.
        activity.runOnUiThread(new DialogDismissRunnable(loadingDialogs, 2));
    }

    @Override public final void onResponse(Call call,
                                          Response response) {
        // Requires a body list whose first element is a CpcWrapper. An empty list is handled as a
        // null body, and the signature is skipped when SessionCache.loggedInUsers is empty.
        if (response.body() != null && !((List) response.body()).isEmpty()) {
            List list = (List) response.body();

            // 18 is the number this callback passes; the sibling callbacks pass 19, 20 and others.
            AppHelperUtils.dispatchStatus(((CpcWrapper)list.get(0)).getResponseStatus(),
                    new TaskHolder(this, 18, list, false));

            if (!SessionCache.loggedInUsers.isEmpty()) {
                String wrapper = ((CpcWrapper)list.get(0)).getWrapper();
                String email   = SessionCache.loggedInUsers.get(0).getGoogleUserId();
                int userId = SessionCache.loggedInUsers.get(0).getUserId();
                // Built from the first wrapper and the first cached user, after the status has been
                // dispatched.
                AppHelperUtils.buildSignature(userId, wrapper, email);
            }
        }

        // Runs for a null or empty body too. Retrofit gives a null body for non-2xx responses, so
        // the dialog also closes on HTTP errors.
        activity.runOnUiThread(new DialogDismissRunnable(loadingDialogs, 3));
    }
}
