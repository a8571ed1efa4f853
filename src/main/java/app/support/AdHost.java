package app.support;

import android.app.Activity;
import android.content.Context;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.aeStart.LoadingScreen;
import app.fenlatro.follow.aeStart.LoginActivity;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.ResultListener;

import com.google.gson.Gson;

import i1.LoadingScreenCallback;
import i1.LoadingScreenTask;
import i1.LoginActivityTask;
import i1.LoginCallback;

import java.util.List;

/**
 * Handles the status of a server answer, chosen by kind. 23: the update-screen answer on the
 * splash (owner LoadingScreenCallback); 24: the same answer after sign-in (owner LoginCallback).
 * On success the packages it carries are saved for the home tab and the diamond sheet, and
 * MainActivity opens; "limited" opens it with the packages already saved; any other status offers
 * the retry dialog.
 */
public final class AdHost implements ResultListener {
    public final Object owner;
    public final int kind;

    public AdHost(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    private Activity host() {
        switch (kind) {
            case 23:
                return ((LoadingScreenCallback) owner).screen;
            case 24:
                return ((LoginCallback) owner).activity;
            default:
                throw new IllegalArgumentException("AdHost has no kind " + kind);
        }
    }

    /** Saves the answer's packages where AppHelperUtils.loadSavedList reads them. */
    private static void savePackages(Context context, List answer) {
        List packages = ((CpcWrapper) answer.get(0)).getPackageList();
        if (packages != null) {
            context.getSharedPreferences("youboosterpref", Context.MODE_PRIVATE).edit()
                    .putString("youboosterprefList", new Gson().toJson(packages))
                    .apply();
        }
    }

    @Override
    public void onSuccess() {
        Activity activity = host();
        savePackages(activity, kind == 23 ? ((LoadingScreen) activity).completedTasks : ((LoginActivity) activity).items);
        onFinish();
    }

    @Override
    public void onFinish() {
        Activity activity = host();
        if (kind == 23) {
            activity.runOnUiThread(new LoadingScreenTask((LoadingScreen) activity, 2));
        } else {
            activity.runOnUiThread(new LoginActivityTask((LoginActivity) activity, 0));
        }
    }

    @Override
    public void onStart() {
        Activity activity = host();
        activity.runOnUiThread(() -> AppHelperUtils.showCancelableRetryDialog(activity, activity));
    }

    @Override
    public void onError() {
        onStart();
    }

    @Override
    public void onLoading() {
        onStart();
    }
}
