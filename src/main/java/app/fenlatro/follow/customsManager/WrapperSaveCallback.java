package app.fenlatro.follow.customsManager;

import android.content.Context;

import app.support.TaskHolder;
import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.UserOnLogin;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback with no dialog and no UI. A failure produces no message and no status dispatch.
 */
public final class WrapperSaveCallback implements Callback {

    public final int              code;
    public final Context         context;
    public final int index;
    public final int                count;
    public final boolean      enabled;
    public final String label;

    public WrapperSaveCallback(int code, Context context, int index,
                                 int count, boolean enabled, String label) {
        this.code       = code;
        this.context     = context;
        this.index  = index;
        this.count    = count;
        this.enabled         = enabled;
        this.label          = label;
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

            AppHelperUtils.dispatchStatus(((CpcWrapper)list.get(0)).getResponseStatus(),
                    new TaskHolder(this, 20, list, false));

            String wrapper = ((CpcWrapper)list.get(0)).getWrapper();
            String email   = ((UserOnLogin) SessionCache.loggedInUsers.get(0)).getGoogleUserId();
            int userId = ((UserOnLogin) SessionCache.loggedInUsers.get(0)).getUserId();
            AppHelperUtils.buildSignature(userId, wrapper, email);
        }
    }
}
