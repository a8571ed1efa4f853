/*
 * Handles a reply without showing or closing any dialog. A non-empty CpcWrapper list triggers
 * dispatchStatus with TaskHolder 24, followed by a signature from the first cached user.
 */
package app.fenlatro.follow.customsManager;

import app.support.TaskHolder;
import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.listeners.MainNavListener;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RatedUpdateCallback implements Callback {

    public final MainActivity activity;
    public final MainNavListener adapter;
    public final int attempt;
    public final MainActivity targetActivity;
    public final int userId;

    public RatedUpdateCallback(MainActivity activity, MainNavListener adapter, int attempt,
                               MainActivity targetActivity, int userId) {
        this.activity       = activity;
        this.adapter        = adapter;
        this.attempt        = attempt;
        this.targetActivity = targetActivity;
        this.userId         = userId;
    }

    /**
     * A failed request is ignored: no retry is offered and nothing is shown.
     */
    @Override public final void onFailure(Call call,
                                          Throwable t) {
    }

    @Override public final void onResponse(Call call,
                                           Response response) {
        // An empty CpcWrapper list is handled as a null body, and the signature is skipped when
        // there is no cached logged-in user.
        if (response.body() != null && !((List) response.body()).isEmpty()) {
            List list = (List) response.body();

            // TaskHolder gets the Response object itself as its payload rather than the list, as
            // mode 3 of MultiModeCallback does.
            AppHelperUtils.dispatchStatus(((CpcWrapper)list.get(0)).getResponseStatus(),
                    new TaskHolder(this, 24, response, false));

            if (!SessionCache.loggedInUsers.isEmpty()) {
                String wrapper = ((CpcWrapper)list.get(0)).getWrapper();
                String email   = SessionCache.loggedInUsers.get(0).getGoogleUserId();
                int userId = SessionCache.loggedInUsers.get(0).getUserId();
                AppHelperUtils.buildSignature(userId, wrapper, email);
            }
        }
    }
}
