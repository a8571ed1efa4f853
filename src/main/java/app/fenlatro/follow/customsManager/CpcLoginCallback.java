package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.content.Context;

import app.support.TaskHolder;
import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.UserOnLogin;

import dialog.DialogFragmentHolder;
import dialog.FragmentHolder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a login-related call. Both outcomes close the loading dialog through
 * runOnUiThread, whichever thread delivers the callback.
 */
public final class CpcLoginCallback implements Callback {

    public final DialogFragmentHolder            primaryListener;
    public final FragmentHolder                   firstListener;
    public final FragmentHolder                   secondListener;
    public final DialogFragmentHolder            thirdListener;
    public final int position;
    public final Context context;
    public final Activity activity;
    public final int count;
    public final LoadingDialog[] tasks;


    public CpcLoginCallback(DialogFragmentHolder primaryListener, FragmentHolder firstListener,
                              FragmentHolder secondListener, DialogFragmentHolder thirdListener,
                              int position, Context context, Activity activity,
                              int count, LoadingDialog[] tasks) {
        this.primaryListener = primaryListener;
        this.firstListener   = firstListener;
        this.secondListener  = secondListener;
        this.thirdListener   = thirdListener;
        this.position        = position;
        this.context         = context;
        this.activity        = activity;
        this.count           = count;
        this.tasks           = tasks;
    }

    // ── Callback erişimi ──────────────────────────────────────────────────

    @Override public final void onFailure(Call call,
                                         Throwable t) {
        // On failure this only closes the dialog; no retry prompt is shown here.
        activity.runOnUiThread(new DialogDismissRunnable(tasks, 2));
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
                String email   = ((UserOnLogin) SessionCache.loggedInUsers.get(0)).getGoogleUserId();
                int userId = ((UserOnLogin) SessionCache.loggedInUsers.get(0)).getUserId();
                // Built from the first wrapper and the first cached user, after the status has been
                // dispatched.
                AppHelperUtils.buildSignature(userId, wrapper, email);
            }
        }

        // Runs for a null or empty body too. Retrofit gives a null body for non-2xx responses, so
        // the dialog also closes on HTTP errors.
        activity.runOnUiThread(new DialogDismissRunnable(tasks, 3));
    }
}
