/*
 * Handles the reply to the added-videos request. A non-empty CpcWrapper list is packed, together
 * with this callback and the parsed attempt, into a ListLoader. That loader goes to
 * AppHelperUtils.dispatchStatus with the first element's response status. A signature is then
 * built from that element's wrapper and the first cached logged-in user. The caller shares the
 * loadingDialogs array, so whatever dialog sits in slot 0 when the dismiss runnable runs is the
 * one closed. The stored views, host and list holder are not read here; they travel to the loader
 * through this object.
 */
package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.seo.ui.IndexedList;
import app.fenlatro.follow.adModels.CpcWrapper;
import handlers.ListLoader;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the added-videos request. It closes the loading dialog in loadingDialogs[0] on both
 * outcomes and offers a retry dialog on failure.
 */
public final class AddedVideosCallback implements Callback {

    /**
     * Kept as text and parsed only in onResponse, so a malformed value fails there rather than at
     * construction.
     */
    public final String            attempt;
    public final Context          context;
    public final EditText linkField;
    public final Button    submitButton;
    public final ActionListener host;
    public final RecyclerView     recyclerList;
    public final IndexedList   holder;
    public final Activity         activity;
    public final int              userId;
    /**
     * Shared with the caller; slot 0 may still be null when the callback fires, and the dismiss
     * runnable then skips the close.
     */
    public final LoadingDialog[]  loadingDialogs;

    public AddedVideosCallback(String attempt, Context context, EditText linkField,
                                Button submitButton, ActionListener host,
                                RecyclerView recyclerList, IndexedList holder,
                                Activity activity, int userId, LoadingDialog[] loadingDialogs) {
        this.attempt         = attempt;
        this.context         = context;
        this.linkField   = linkField;
        this.submitButton    = submitButton;
        this.host         = host;
        this.recyclerList    = recyclerList;
        this.holder         = holder;
        this.activity        = activity;
        this.userId          = userId;
        this.loadingDialogs  = loadingDialogs;
    }

    @Override public final void onFailure(Call call,
                                         Throwable t) {
        // runOnUiThread runs the dismissal at once when already on the UI thread and queues it
        // otherwise, so the retry dialog may appear before the loading dialog closes.
        activity.runOnUiThread(new DialogDismissRunnable(loadingDialogs, 1));
        AppHelperUtils.showCancelableRetryDialog(activity, context);
    }

    @Override public final void onResponse(Call call,
                                          Response response) {
        // An empty list skips all processing just like a null body, so list.get(0) below always
        // has an element.
        if (response.body() != null && !((List) response.body()).isEmpty()) {
            List list = (List) response.body();

            String responseStatus = ((CpcWrapper)list.get(0)).getResponseStatus();
            // Every loader field is set before dispatchStatus, so the status handler receives a
            // fully filled loader.
            ListLoader loader = new ListLoader();
            loader.callback = this;
            loader.items = list;
            // attempt must be a decimal int. "12a" or "3000000000", which is above Integer.MAX_VALUE,
            // throws NumberFormatException. That exception comes before the close below, so the
            // dialog stays open.
            loader.attempt = Integer.parseInt(attempt);
            AppHelperUtils.dispatchStatus(responseStatus, loader);

            String wrapper = ((CpcWrapper)list.get(0)).getWrapper();
            // Needs at least one cached logged-in user; with none, get(0) throws before the
            // dismissal and the dialog stays open.
            String googleUserId = SessionCache.loggedInUsers.get(0).getGoogleUserId();
            AppHelperUtils.buildSignature(SessionCache.loggedInUsers.get(0).getUserId(),
                    wrapper, googleUserId);
        }
        // Reached for null and empty bodies too, so any reply that does not throw closes the
        // dialog.
        activity.runOnUiThread(new DialogDismissRunnable(loadingDialogs, 0));
    }
}
