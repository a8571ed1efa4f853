/*
 * Handles the reply to an SEO score request. On a non-empty body it hands the first CpcWrapper's
 * status and the list to dispatchStatus under number 20. It then signs the next request with that
 * wrapper and the first cached user.
 */
package app.fenlatro.follow.customsManager;

import android.content.Context;

import app.support.TaskHolder;
import app.fenlatro.follow.adModels.CpcWrapper;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback with no dialog and no UI. A failure produces no message and no status dispatch.
 */
public final class SeoScoreCallback implements Callback {

    /**
     * None of these fields is read in this class; they travel with the callback inside the
     * TaskHolder given to dispatchStatus.
     */
    public final int              attempt;
    public final Context         context;
    public final int userId;
    public final int                seoScore;
    public final boolean      successStatus;
    public final String videoId;

    public SeoScoreCallback(int attempt, Context context, int userId,
                                 int seoScore, boolean successStatus, String videoId) {
        this.attempt       = attempt;
        this.context     = context;
        this.userId  = userId;
        this.seoScore    = seoScore;
        this.successStatus         = successStatus;
        this.videoId          = videoId;
    }

    @Override public final void onFailure(Call call,
                                         Throwable t) {
    }

    @Override public final void onResponse(Call call,
                                          Response response) {
        // An empty CpcWrapper list is handled as a null body. Needs a cached logged-in user, or
        // get(0) throws.
        if (response.body() != null && !((List) response.body()).isEmpty()) {
            List list = (List) response.body();

            // The status is dispatched before buildSignature runs, so if the dispatch throws, no
            // signature is built.
            AppHelperUtils.dispatchStatus(((CpcWrapper)list.get(0)).getResponseStatus(),
                    new TaskHolder(this, 20, list, false));

            // The wrapper comes from the same first element whose status was just dispatched.
            String wrapper = ((CpcWrapper)list.get(0)).getWrapper();
            String email   = SessionCache.loggedInUsers.get(0).getGoogleUserId();
            int userId = SessionCache.loggedInUsers.get(0).getUserId();
            AppHelperUtils.buildSignature(userId, wrapper, email);
        }
    }
}
