/*
 * Handles the participants reply. A non-empty CpcWrapper list is handed, together with this
 * callback, to TaskHolder 19 through dispatchStatus. A signature is then built from the first
 * element's wrapper and the first cached user. The loading dialog in the shared array's slot 0 is
 * closed on the UI thread afterwards, for null and empty bodies as well.
 */
package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.support.TaskHolder;
import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.listeners.MainNavListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that closes the loading dialog in loadingDialogs[0] and offers a retry dialog on failure.
 */
public final class ParticipantsCallback implements Callback {

    public final Context             context;
    public final RecyclerView        list;
    public final MainNavListener  adapter;
    public final int attempt;
    public final Activity            activity;
    public final int userId;
    public final int eventId;
    /**
     * Shared with the caller, which may fill slot 0 after this callback is built; the dismiss
     * runnable reads the slot only when it runs.
     */
    public final LoadingDialog[] loadingDialogs;

    public ParticipantsCallback(Context context, RecyclerView list,
                                 MainNavListener adapter, int attempt,
                                 Activity activity, int userId, int eventId,
                                 LoadingDialog[] loadingDialogs) {
        this.context     = context;
        this.list        = list;
        this.adapter     = adapter;
        this.attempt     = attempt;
        this.activity    = activity;
        this.userId      = userId;
        this.eventId     = eventId;
        this.loadingDialogs = loadingDialogs;
    }

    @Override public final void onFailure(Call call,
                                         Throwable t) {
        // The dismissal runs at once if already on the UI thread and is queued otherwise, before
        // the retry dialog is requested on the current thread.
        activity.runOnUiThread(new DialogDismissRunnable(loadingDialogs, 4));
        AppHelperUtils.showCancelableRetryDialog(activity, context);
    }

    @Override public final void onResponse(Call call,
                                          Response response) {
        // An empty CpcWrapper list is handled as a null body. At least one cached logged-in user is
        // needed, or get(0) throws and the dialog stays open.
        if (response.body() != null && !((List) response.body()).isEmpty()) {
            List list = (List) response.body();

            // TaskHolder receives this callback, and through it the public fields such as eventId,
            // attempt and the RecyclerView.
            AppHelperUtils.dispatchStatus(((CpcWrapper)list.get(0)).getResponseStatus(),
                    new TaskHolder(this, 19, list, false));

            String wrapper = ((CpcWrapper)list.get(0)).getWrapper();
            String googleUserId = SessionCache.loggedInUsers.get(0).getGoogleUserId();
            AppHelperUtils.buildSignature(SessionCache.loggedInUsers.get(0).getUserId(),
                    wrapper, googleUserId);
        }
        activity.runOnUiThread(new DialogDismissRunnable(loadingDialogs, 5));
    }
}
