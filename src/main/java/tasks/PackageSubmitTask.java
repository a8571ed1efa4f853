package tasks;

import android.os.Handler;
import android.os.Looper;

import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.customsManager.LoadingDialog;
import app.seo.ui.PackageListAdapter;
import app.seo.ui.PurchaseRunnable;

import java.util.ArrayList;

/**
 * Started on its own thread by the order sheet's confirm (FieldSubmitListener): shows the loading
 * dialog and hands the purchase (PurchaseRunnable) to the main thread, which its views, toasts and
 * request need.
 */
public final class PackageSubmitTask implements Runnable {
    public final PackageListAdapter adapter;
    public final ArrayList addedLinks;
    public final String videoId;
    public final String type;
    public final PackageInfos packageInfo;

    public PackageSubmitTask(PackageListAdapter adapter, ArrayList addedLinks, String videoId, String type, PackageInfos packageInfo) {
        this.adapter = adapter;
        this.addedLinks = addedLinks;
        this.videoId = videoId;
        this.type = type;
        this.packageInfo = packageInfo;
    }

    @Override
    public final void run() {
        // TaskRunnable 15 puts the loading dialog it shows into the holder; DelayedPurchaseStep
        // closes it before the checkout.
        LoadingDialog[] loading = new LoadingDialog[1];
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new TaskRunnable(15, adapter, loading));
        mainHandler.post(new PurchaseRunnable(adapter, addedLinks, videoId, type, loading, packageInfo));
    }
}
