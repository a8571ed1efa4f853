/*
 * Handles the offer-packages reply, whose first item is a CpcWrapper. The constructor takes the
 * context from callback.secondary and the activity from the dashboard held by the ChannelCallback
 * in callback.primary, so callback.primary must be that ChannelCallback. onSuccess saves the
 * packages, makes the dashboard rebuild its grid, then may show one install offer built in code.
 * isAppInstalled is public and takes only a package name, for use by the offer buttons' listeners.
 * onLoading resends while attempts remain.
 */
package handlers;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


import java.util.List;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.customsManager.ActionClickListener;
import app.fenlatro.follow.customsManager.ClickActionListener;
import app.fenlatro.follow.customsManager.MultiActionClickListener;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.MultiModeCallback;
import app.fenlatro.follow.customsManager.ResultListener;
import app.fenlatro.follow.customsManager.SessionCache;
import app.fenlatro.listeners.DashboardFragment;
import app.tasks.ChannelCallback;

/**
 * Result of the offer packages request (MultiModeCallback mode 4). On success the packages are
 * saved where AppHelperUtils.loadSavedList reads them and the dashboard rebuilds its grid, and an
 * "offer" package opens the install-an-app offer for the partner app of the user's step (the
 * install button opens its store page, the claim button checks it is installed and claims the
 * coins). An "invalid" status is sent again while the attempt count allows it.
 */
public final class ListUpdater implements ResultListener {
    public final MultiModeCallback callback;
    public final boolean loaded;
    /**
     * A one-slot array through which the packages go back to the caller: slot 0 receives them on
     * success.
     */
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

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which gives
     * false.
     */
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
        // A null package list stops here, before anything is saved or reloaded.
        if (packages == null) {
            return;
        }
        results[0] = packages;
        // Saving must come first: ChannelCallback's onComplete reloads the grid from the saved
        // list, so the reverse order would show the old packages.
        AppHelperUtils.saveList(context, packages);
        ((ChannelCallback) callback.primary).onComplete();
        // The step chooses the partner app: 0 gives the first package name, 1 the second, and 2 or
        // more shows no offer.
        int step = UserPrefs.getAdsCount();
        for (Object item : packages) {
            PackageInfos offer = (PackageInfos) item;
            // Only the first "offer" package, compared without regard to case, is shown; the
            // return ends the loop. A finishing activity gets no dialog.
            if ("offer".equalsIgnoreCase(offer.getPackageProductCategory()) && step < 2 && activity != null && !activity.isFinishing()) {
                showOffer(offer, step == 0 ? "cvmaker.pk.resumemaker" : "datarecovery.filerecovery.photosrecovery");
                return;
            }
        }
    }

    /**
     * The dialog layout is built in code with 48-pixel padding. The claim button starts hidden,
     * and the install listener receives both the install and claim buttons.
     */
    private void showOffer(PackageInfos offer, String packageName) {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 48, 48, 48);
        TextView title = new TextView(activity);
        title.setText(offer.getPackageTitle());
        TextView text = new TextView(activity);
        text.setText(offer.getPackageDescription());
        Button install = new Button(activity);
        install.setText("Install");
        Button claim = new Button(activity);
        claim.setText("Claim");
        claim.setVisibility(View.GONE);
        Button close = new Button(activity);
        close.setText("Close");
        box.addView(title);
        box.addView(text);
        box.addView(install);
        box.addView(claim);
        box.addView(close);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(box).create();
        // Each listener gets this handler, and the install listener also gets the package name and
        // both buttons. The claim and close listeners also get the dialog.
        install.setOnClickListener(new ClickActionListener(this, packageName, install, claim, 0));
        claim.setOnClickListener(new MultiActionClickListener(this, 0, packageName, dialog));
        close.setOnClickListener(new ActionClickListener(0, this, dialog));
        dialog.show();
    }

    @Override
    public void onError() {
        AppHelperUtils.showToast(context, ((CpcWrapper) response.get(0)).getResponseMessage());
    }

    /**
     * onFinish shows the same server message as onError.
     */
    @Override
    public void onFinish() {
        AppHelperUtils.showToast(context, ((CpcWrapper) response.get(0)).getResponseMessage());
    }

    @Override
    public void onLoading() {
        int attempts = callback.index;
        // Past the limit nothing happens: no request is sent and no dialog is shown. A resend
        // reuses the same ChannelCallback, so a later success rebuilds the same dashboard.
        if (attempts <= SessionCache.DEFAULT_RETRY_COUNT) {
            AppHelperUtils.submitOfferPackagesRequest(context, callback.count, String.valueOf(attempts + 1), (ChannelCallback) callback.primary);
        }
    }

    @Override
    public void onStart() {
        // The retry dialog needs the dashboard's activity, so nothing is shown without it.
        if (activity != null) {
            AppHelperUtils.showCancelableRetryDialog(activity, context);
        }
    }
}
