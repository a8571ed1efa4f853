package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.support.TaskHolder;
import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.listeners.MainNavListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback that closes the loading dialog in tasks[0] and offers a retry dialog on failure.
 */
public final class RecyclerCpcCallback implements Callback {

    public final Context             context;
    public final RecyclerView        list;
    public final MainNavListener  adapter;
    public final int position;
    public final Activity            activity;
    public final int rowCount;
    public final int flags;
    public final LoadingDialog[] tasks;

    public RecyclerCpcCallback(Context context, RecyclerView list,
                                 MainNavListener adapter, int position,
                                 Activity activity, int rowCount, int flags,
                                 LoadingDialog[] tasks) {
        this.context     = context;
        this.list        = list;
        this.adapter     = adapter;
        this.position    = position;
        this.activity    = activity;
        this.rowCount = rowCount;
        this.flags   = flags;
        this.tasks       = tasks;
    }

    @Override public final void onFailure(Call call,
                                         Throwable t) {
        // When already on the UI thread, runOnUiThread closes the dialog at once. From another
        // thread the close is only queued, so the retry dialog call below can run first.
        activity.runOnUiThread(new DialogDismissRunnable(tasks, 4));
        AppHelperUtils.showCancelableRetryDialog(activity, context);
    }

    @Override public final void onResponse(Call call,
                                          Response response) {
        // An empty CpcWrapper list is handled as a null body. At least one cached logged-in user is
        // needed, or get(0) throws and the dialog stays open.
        if (response.body() != null && !((List) response.body()).isEmpty()) {
            List list = (List) response.body();

            AppHelperUtils.dispatchStatus(((CpcWrapper)list.get(0)).getResponseStatus(),
                    new TaskHolder(this, 19, list, false));

            String wrapper = ((CpcWrapper)list.get(0)).getWrapper();
            String googleUserId = ((UserOnLogin) SessionCache.loggedInUsers.get(0)).getGoogleUserId();
            AppHelperUtils.buildSignature(((UserOnLogin) SessionCache.loggedInUsers.get(0)).getUserId(),
                    wrapper, googleUserId);
        }
        // Also reached with a null body, so the dialog closes on HTTP error responses.
        activity.runOnUiThread(new DialogDismissRunnable(tasks, 5));
    }
}
