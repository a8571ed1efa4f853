package handlers;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.WatchCampaignDetailsInfo;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.listeners.FollowFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The follow screen's two helpers. Built with the fragment, it receives the campaigns to watch:
 * they become FollowFragment.pendingUsers and a random one is shown, or the no-campaign toast when
 * there are none. Built with an activity, showWelcomeDialog() tells a user without VIP what
 * subscribe and like watches need, through the welcome dialog.
 */
public final class CampaignsToWatchCallback implements Callback<List<CpcWrapper>> {
    public final FollowFragment fragment;
    public final boolean shown;
    public final View view;
    public final Activity activity;
    public final Context context;

    public CampaignsToWatchCallback(FollowFragment fragment, boolean shown, View view, Context context) {
        this.fragment = fragment;
        this.shown = shown;
        this.view = view;
        this.activity = fragment.activity;
        this.context = context;
    }

    public CampaignsToWatchCallback(Activity activity, Context context) {
        this.fragment = null;
        this.shown = false;
        this.view = null;
        this.activity = activity;
        this.context = context;
    }

    public void showWelcomeDialog() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            AppHelperUtils.showWelcomeDialog(activity);
        }
    }

    @Override
    public void onResponse(Call<List<CpcWrapper>> call, Response<List<CpcWrapper>> response) {
        fragment.loadingDialog.dismissSafely();
        List<CpcWrapper> body = response.body();
        // Like every signed reply, the answer's wrapper signs the next request.
        if (body != null && !body.isEmpty() && body.get(0).getWrapper() != null) {
            AppHelperUtils.buildSignature(UserPrefs.getUserIDPref(), body.get(0).getWrapper(), UserPrefs.getGoogleID());
        }
        List<WatchCampaignDetailsInfo> campaigns = body == null || body.isEmpty() ? null : body.get(0).getCampaignsList();
        FollowFragment.pendingUsers.clear();
        if (campaigns == null || campaigns.isEmpty()) {
            AppHelperUtils.showToast(context, context.getString(2131821030));
            return;
        }
        FollowFragment.pendingUsers.addAll(campaigns);
        AppHelperUtils.showRandomCampaign(context, FollowFragment.pendingUsers, fragment.statusView, fragment.titleView, fragment.iconView);
    }

    @Override
    public void onFailure(Call<List<CpcWrapper>> call, Throwable t) {
        fragment.loadingDialog.dismissSafely();
        if (activity != null) {
            AppHelperUtils.showCancelableRetryDialog(activity, context);
        }
    }
}
