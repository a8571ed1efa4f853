package app.seo.ui;

import android.os.Handler;
import android.os.Looper;

import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.customsManager.LoadingDialog;
import app.fenlatro.follow.customsManager.ResultListener2;

import runners.DelayedPurchaseStep;

/**
 * Result listener for the purchase request. Only a cancel does anything.
 */
public final class PurchaseCallback implements ResultListener2 {
    public final PackageListAdapter adapter;
    public final LoadingDialog[] products;
    public final String token;
    public final String userId;
    public final PackageInfos packageInfo;

    /**
     * The order here is token before userId, which is the reverse of PurchaseRunnable's
     * constructor.
     */
    public PurchaseCallback(PackageInfos packageInfos, PackageListAdapter packageListAdapter, String str, String str2, LoadingDialog[] loadingDialogArr) {
        this.adapter = packageListAdapter;
        this.products = loadingDialogArr;
        this.token = str;
        this.userId = str2;
        this.packageInfo = packageInfos;
    }

    /**
     * Errors and success are deliberately ignored here.
     */
    @Override // app.fenlatro.follow.customsManager.ResultListener2
    public final void showError(String str) {
    }

    @Override // app.fenlatro.follow.customsManager.ResultListener2
    public final void onSuccess() {
    }

    @Override // app.fenlatro.follow.customsManager.ResultListener2
    public final void onCancel() {
        // Schedules the follow-up step 1000 ms later on the main looper, so it runs on the UI
        // thread even if the cancel arrives elsewhere.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedPurchaseStep(this, this.products, this.token, this.userId, this.packageInfo), 1000L);
    }
}
