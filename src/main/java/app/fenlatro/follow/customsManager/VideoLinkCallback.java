/*
 * Handles the add-video-link reply. A non-empty CpcWrapper list sends its first element's response
 * status to dispatchStatus with an AdHost that wraps this callback. A signature is then made with
 * the first cached logged-in user. Afterwards, the loading dialog in slot 0 of the shared array is
 * closed on the UI thread. The many stored fields are not read here; they reach the status handler
 * through this object.
 */
package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.content.Context;

import app.support.AdHost;
import app.fenlatro.follow.adModels.CpcWrapper;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for an add-video-link request (its purpose: an SEO score, a new campaign or a purchase).
 * It closes the dialog in loadingDialogs[0] and offers a retry dialog on failure.
 */
public final class VideoLinkCallback implements Callback {

    public final String purpose;
    public final VideoLinkListener listener;
    public final BottomSheetDialog bottomSheet;
    public final String extra;
    public final int attempt;
    public final Context context;
    public final Activity activity;
    public final int userId;
    public final String videoLink;
    public final String userGoogleId;
    public final String creatorEmail;
    /**
     * Shared with the caller; only slot 0 is looked at, and only at the moment the dismiss
     * runnable runs.
     */
    public final LoadingDialog[] loadingDialogs;

    public VideoLinkCallback(String purpose, VideoLinkListener listener,
                                     BottomSheetDialog bottomSheet, String extra,
                                     int attempt, Context context, Activity activity,
                                     int userId, String videoLink, String userGoogleId, String creatorEmail,
                                     LoadingDialog[] loadingDialogs) {
        this.purpose = purpose;
        this.listener = listener;
        this.bottomSheet = bottomSheet;
        this.extra = extra;
        this.attempt = attempt;
        this.context = context;
        this.activity = activity;
        this.userId = userId;
        this.videoLink = videoLink;
        this.userGoogleId = userGoogleId;
        this.creatorEmail = creatorEmail;
        this.loadingDialogs = loadingDialogs;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // The dismissal runs immediately on the UI thread and is queued from any other thread, so
        // the retry dialog may show while the loading dialog is still open.
        activity.runOnUiThread(new DialogDismissRunnable(loadingDialogs, 6));
        AppHelperUtils.showCancelableRetryDialog(activity, context);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Empty lists count as no body, which also ensures that get(0) below finds an element.
        if (response.body() != null && !((List) response.body()).isEmpty()) {
            List list = (List) response.body();
            // Dispatches through AdHost with 20. Needs a cached logged-in user, or get(0) throws.
            AppHelperUtils.dispatchStatus(((CpcWrapper) list.get(0)).getResponseStatus(), new AdHost(this, 20));

            // The signature uses the server's wrapper from the reply.
            String wrapper = ((CpcWrapper) list.get(0)).getWrapper();
            String email = SessionCache.loggedInUsers.get(0).getGoogleUserId();
            int userIdentifier = SessionCache.loggedInUsers.get(0).getUserId();
            AppHelperUtils.buildSignature(userIdentifier, wrapper, email);
        }
        // Runs for null and empty bodies too; an exception from the lines above skips it and
        // leaves the dialog open.
        activity.runOnUiThread(new DialogDismissRunnable(loadingDialogs, 7));
    }
}
