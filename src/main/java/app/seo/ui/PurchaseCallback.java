package app.seo.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.customsManager.LoadingDialog;
import app.fenlatro.follow.customsManager.VideoLinkListener;

import runners.DelayedPurchaseStep;

/**
 * Result listener for the purchase's add-link request. Once the server has the link (success, or a
 * cancel), the purchase goes on to the checkout; an error closes the loading dialog and says why.
 */
public final class PurchaseCallback implements VideoLinkListener {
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

    @Override // app.fenlatro.follow.customsManager.VideoLinkListener
    public final void showError(String str) {
        if (this.products[0] != null) {
            this.products[0].dismissSafely();
        }
        Toast.makeText(this.adapter.context, str, Toast.LENGTH_SHORT).show();
    }

    @Override // app.fenlatro.follow.customsManager.VideoLinkListener
    public final void onSuccess() {
        onCancel();
    }

    @Override // app.fenlatro.follow.customsManager.VideoLinkListener
    public final void onCancel() {
        // Schedules the follow-up step 1000 ms later on the main looper, so it runs on the UI
        // thread even if the cancel arrives elsewhere.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedPurchaseStep(this, this.products, this.token, this.userId, this.packageInfo), 1000L);
    }
}
