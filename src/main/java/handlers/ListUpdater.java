package handlers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.gson.Gson;

import java.util.List;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.MultiModeCallback;
import app.fenlatro.follow.customsManager.ResultListener;
import app.fenlatro.follow.customsManager.SessionCache;
import app.fenlatro.listeners.DashboardFragment;
import app.tasks.ChannelCallback;

/**
 * Result of the offer packages request (MultiModeCallback mode 4). On success the packages are
 * saved where AppHelperUtils.loadSavedList reads them and the dashboard rebuilds its grid; an
 * "invalid" status is sent again while the attempt count allows it.
 */
public final class ListUpdater implements ResultListener {
    public final MultiModeCallback callback;
    public final boolean loaded;
    public final List[] results;
    public final List response;
    public final Context context;
    public final Activity activity;

    public ListUpdater(MultiModeCallback callback, boolean loaded, List[] results, List response) {
        this.callback = callback;
        this.loaded = loaded;
        this.results = results;
        this.response = response;
        this.context = (Context) callback.secondary;
        this.activity = ((DashboardFragment) ((ChannelCallback) callback.primary).first).activity;
    }

    public boolean isAppInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onSuccess() {
        List packages = ((CpcWrapper) response.get(0)).getPackageList();
        if (packages == null) {
            return;
        }
        results[0] = packages;
        context.getSharedPreferences("youboosterpref", Context.MODE_PRIVATE).edit()
                .putString("youboosterprefList", new Gson().toJson(packages)).apply();
        ((ChannelCallback) callback.primary).onComplete();
    }

    @Override
    public void onError() {
        AppHelperUtils.showToast(context, ((CpcWrapper) response.get(0)).getResponseMessage());
    }

    @Override
    public void onFinish() {
        AppHelperUtils.showToast(context, ((CpcWrapper) response.get(0)).getResponseMessage());
    }

    @Override
    public void onLoading() {
        int attempts = callback.index;
        if (attempts <= SessionCache.DEFAULT_RETRY_COUNT) {
            AppHelperUtils.submitCommentRequest(context, callback.count, String.valueOf(attempts + 1), (ChannelCallback) callback.primary);
        }
    }

    @Override
    public void onStart() {
        if (activity != null) {
            AppHelperUtils.showCancelableRetryDialog(activity, context);
        }
    }
}
