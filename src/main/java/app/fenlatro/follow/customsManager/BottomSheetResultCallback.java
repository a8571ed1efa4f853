package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.content.Context;

import app.support.AdHost;
import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.UserOnLogin;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for a bottom-sheet action. It closes the dialog in tasks[0] and offers a retry dialog
 * on failure.
 */
public final class BottomSheetResultCallback implements Callback {

    public final String userId;
    public final VideoLinkListener helper;
    public final BottomSheetDialog bottomSheet;
    public final String wrapper;
    public final int count;
    public final Context context;
    public final Activity activity;
    public final int index;
    public final String label;
    public final String value;
    public final String key;
    public final LoadingDialog[] tasks;

    public BottomSheetResultCallback(String userId, VideoLinkListener helper,
                                     BottomSheetDialog bottomSheet, String wrapper,
                                     int count, Context context, Activity activity,
                                     int index, String label, String value, String key,
                                     LoadingDialog[] tasks) {
        this.userId = userId;
        this.helper = helper;
        this.bottomSheet = bottomSheet;
        this.wrapper = wrapper;
        this.count = count;
        this.context = context;
        this.activity = activity;
        this.index = index;
        this.label = label;
        this.value = value;
        this.key = key;
        this.tasks = tasks;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // From a background thread the close is queued, so the retry dialog can appear first.
        activity.runOnUiThread(new DialogDismissRunnable(tasks, 6));
        AppHelperUtils.showCancelableRetryDialog(activity, context);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.body() != null && !((List) response.body()).isEmpty()) {
            List list = (List) response.body();
            // Dispatches through AdHost with 20. Needs a cached logged-in user, or get(0) throws.
            AppHelperUtils.dispatchStatus(((CpcWrapper) list.get(0)).getResponseStatus(), new AdHost(this, 20));

            // This local wrapper shadows the field of the same name, so the signature uses the
            // server's value, not the constructor's.
            String wrapper = ((CpcWrapper) list.get(0)).getWrapper();
            String email = ((UserOnLogin) SessionCache.loggedInUsers.get(0)).getGoogleUserId();
            // The cached user's id is used here, not the userId field.
            int userIdentifier = ((UserOnLogin) SessionCache.loggedInUsers.get(0)).getUserId();
            AppHelperUtils.buildSignature(userIdentifier, wrapper, email);
        }
        // Also reached with a null body, so HTTP error responses close the dialog too.
        activity.runOnUiThread(new DialogDismissRunnable(tasks, 7));
    }
}
