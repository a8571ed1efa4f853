/*
 * Handles replies for several requests, with the mode field choosing the branch. Modes 0 to 3 hand
 * the reply to a status handler (AdHost 19, or TaskHolder 21, 22 or 23), mode 4 hands it to a
 * ListUpdater, and every other mode passes only the first CpcWrapper to TaskHolder 29. Each branch
 * then builds a signature from the first element's wrapper and a user identity; mode 4 does so
 * only when a cached user exists. The two typed constructors fix the mode at 4 or 5, while the
 * general one takes any mode. onResponse closes no dialog in any mode. On failure, mode 4 shows a
 * toast, other modes above 3 close the adapter's dialog and offer a retry, and modes 0 to 3 do
 * nothing.
 */
package app.fenlatro.follow.customsManager;

import app.support.AdHost;
import app.support.TaskHolder;
import app.seo.ui.CampaignAdapter;
import app.tasks.ChannelCallback;
import app.fenlatro.follow.adModels.CpcWrapper;
import handlers.ListUpdater;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MultiModeCallback implements Callback {

    public final int       mode;
    /**
     * Holds the ChannelCallback in mode 4 and the String in mode 5; other modes hold whatever the
     * general constructor is given.
     */
    public final Object    primary;
    /**
     * The default branch of onFailure casts this to CampaignAdapter, so any mode outside 0 to 4
     * needs a CampaignAdapter here, as the third constructor stores.
     */
    public final Object    secondary;
    public final int       index;
    public final int       count;
    /** Mode 0's reply, read by AdHost kind 19. */
    public List            reply;

    // ── Constructor'lar ───────────────────────────────────────────────────────

    public MultiModeCallback(ChannelCallback channelCallback, Context context, int index, int count) {
        // Fixes mode 4, whose failure path shows its toast through the Context kept in secondary.
        mode      = 4;
        primary   = channelCallback;
        secondary = context;
        this.index     = index;
        this.count     = count;
    }

    public MultiModeCallback(Object primary, int index, Context secondary, int count, int mode) {
        this.mode      = mode;
        this.primary   = primary;
        this.secondary = secondary;
        this.index     = index;
        this.count     = count;
    }

    public MultiModeCallback(CampaignAdapter primary, String secondary, int index, int count) {
        // The arguments are stored crosswise: the adapter goes to secondary, where the default
        // failure branch expects it, and the String goes to primary.
        mode      = 5;
        this.secondary = primary;
        this.primary   = secondary;
        this.index     = index;
        this.count = count;
    }

    // ── onFailure ─────────────────────────────────────────────────────────────

    @Override public void onFailure(Call call, Throwable throwable) {
        switch (mode) {
            // Modes 0 to 3 neither close a dialog nor offer a retry on failure.
            case 0: case 1: case 2: case 3: break;

            case 4:
                Toast.makeText((Context) this.secondary, "Went", Toast.LENGTH_SHORT).show();
                break;

            default: {
                CampaignAdapter adapter = (CampaignAdapter) this.secondary;
                // The adapter's dialog is closed before the retry dialog is shown, and its dialog
                // field must be non-null here.
                adapter.dialog.dismiss();
                AppHelperUtils.showCancelableRetryDialog(adapter.activity, adapter.context);
                break;
            }
        }
    }

    // ── onResponse ────────────────────────────────────────────────────────────

    @Override public void onResponse(Call call, Response response) {
        // Shared by every case; each branch assigns it before use. An empty body list is handled
        // as a null body in every mode.
        int    userId;
        List   list;

        switch (mode) {

            case 0:
                if (response.body() != null && !((List) response.body()).isEmpty()) {
                    list    = (List) response.body();
                    // Stored before dispatching, so AdHost 19, which reads this field, already
                    // finds the current reply.
                    reply   = list;
                    AppHelperUtils.dispatchStatus(((CpcWrapper) list.get(0)).getResponseStatus(),
                            new AdHost(this, 19));
                    String wrapper = ((CpcWrapper) list.get(0)).getWrapper();
                    // Modes 0 to 3 read the first cached logged-in user without a check, so an
                    // empty SessionCache.loggedInUsers throws IndexOutOfBoundsException here.
                    String email   = SessionCache.loggedInUsers.get(0).getGoogleUserId();
                    userId         = SessionCache.loggedInUsers.get(0).getUserId();
                    AppHelperUtils.buildSignature(userId, wrapper, email);
                }
                break;

            case 1:
                if (response.body() != null && !((List) response.body()).isEmpty()) {
                    list    = (List) response.body();
                    AppHelperUtils.dispatchStatus(((CpcWrapper) list.get(0)).getResponseStatus(),
                            new TaskHolder(this, 21, list, false));
                    String wrapper = ((CpcWrapper) list.get(0)).getWrapper();
                    String email   = SessionCache.loggedInUsers.get(0).getGoogleUserId();
                    userId         = SessionCache.loggedInUsers.get(0).getUserId();
                    AppHelperUtils.buildSignature(userId, wrapper, email);
                }
                break;

            case 2:
                if (response.body() != null && !((List) response.body()).isEmpty()) {
                    list    = (List) response.body();
                    AppHelperUtils.dispatchStatus(((CpcWrapper) list.get(0)).getResponseStatus(),
                            new TaskHolder(this, 22, list, false));
                    String wrapper = ((CpcWrapper) list.get(0)).getWrapper();
                    String email   = SessionCache.loggedInUsers.get(0).getGoogleUserId();
                    userId         = SessionCache.loggedInUsers.get(0).getUserId();
                    AppHelperUtils.buildSignature(userId, wrapper, email);
                }
                break;

            case 3:
                if (response.body() != null && !((List) response.body()).isEmpty()) {
                    list    = (List) response.body();
                    // Unlike modes 1 and 2, this mode gives TaskHolder the whole Response rather
                    // than the list.
                    AppHelperUtils.dispatchStatus(((CpcWrapper) list.get(0)).getResponseStatus(),
                            new TaskHolder(this, 23, response, false));
                    String wrapper = ((CpcWrapper) list.get(0)).getWrapper();
                    String email   = SessionCache.loggedInUsers.get(0).getGoogleUserId();
                    userId         = SessionCache.loggedInUsers.get(0).getUserId();
                    AppHelperUtils.buildSignature(userId, wrapper, email);
                }
                break;

            case 4:
                if (response.body() != null && !((List) response.body()).isEmpty()) {
                    list = (List) response.body();
                    // A one-slot array holding an empty ArrayList; passing the array lets
                    // ListUpdater replace or fill the list in slot 0.
                    List[] results = {new ArrayList<>()};
                    AppHelperUtils.dispatchStatus(
                            ((CpcWrapper) list.get(0)).getResponseStatus(),
                            new ListUpdater(this, false, results, list));
                    // This is the only branch that checks for a cached user; with none, the
                    // signature is skipped instead of throwing.
                    if (!list.isEmpty() && !SessionCache.loggedInUsers.isEmpty()) {
                        String wrapper = ((CpcWrapper) list.get(0)).getWrapper();
                        String email   = SessionCache.loggedInUsers.get(0).getGoogleUserId();
                        userId         = SessionCache.loggedInUsers.get(0).getUserId();
                        AppHelperUtils.buildSignature(userId, wrapper, email);
                    }
                }
                break;

            default:
                if (response.body() != null && !((List) response.body()).isEmpty()) {
                    // Only the first CpcWrapper reaches TaskHolder 29; further elements are
                    // dropped.
                    CpcWrapper payload = ((List<CpcWrapper>) response.body()).get(0);
                    AppHelperUtils.dispatchStatus(payload.getResponseStatus(),
                            new TaskHolder(this, 29, payload, false));
                    String wrapper = payload.getWrapper();
                    // The identity comes from UserPrefs instead of SessionCache, so this branch
                    // needs no cached logged-in user.
                    String email   = UserPrefs.getGoogleID();
                    userId         = UserPrefs.getUserIDPref();
                    AppHelperUtils.buildSignature(userId, wrapper, email);
                }
                break;
        }
    }
}
