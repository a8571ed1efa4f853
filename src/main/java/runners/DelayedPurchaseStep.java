package runners;

import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.customsManager.LoadingDialog;
import app.seo.ui.PackageListAdapter;
import app.seo.ui.PurchaseCallback;

/**
 * Last step of a package purchase, posted a second after the link check: the link is known to the
 * server (already added, or the add request came back), so the loading dialog and the order sheet
 * close and the package goes to the web checkout (TaskHolder.startCheckout) for that link.
 */
public final class DelayedPurchaseStep implements Runnable {
    public final PackageListAdapter adapter;
    public final LoadingDialog[] loading;
    public final PackageInfos packageInfo;

    public DelayedPurchaseStep(PurchaseCallback callback, LoadingDialog[] loading, String type, String videoId, PackageInfos packageInfo) {
        this(packageInfo, callback.adapter, type, videoId, loading);
    }

    public DelayedPurchaseStep(PackageInfos packageInfo, PackageListAdapter adapter, String type, String videoId, LoadingDialog[] loading) {
        this.adapter = adapter;
        this.loading = loading;
        this.packageInfo = packageInfo;
    }

    @Override
    public final void run() {
        if (loading[0] != null) {
            loading[0].dismissSafely();
        }
        adapter.confirmButton.setClickable(true);
        adapter.sheet.dismiss();
        // The package's checkout number is its tutorial-link field, as for the coins and diamond
        // cards (TutorialClickListener).
        adapter.callback.startCheckout(Integer.parseInt(packageInfo.getWatchTutorialLink()), 1, adapter.searchQuery);
    }
}
