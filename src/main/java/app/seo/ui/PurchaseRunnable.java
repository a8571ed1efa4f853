/*
 * Runs the link-check step of a purchase using state held on the adapter. Without a stored user ID
 * it only shows a toast. With one, a link already in the list disables the confirm button and
 * schedules DelayedPurchaseStep a second later; a new link is submitted with a PurchaseCallback
 * that resumes the flow from its result.
 */
package app.seo.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.fenlatro.follow.adModels.AddedVideoUrlInfo;
import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.LoadingDialog;
import app.fenlatro.follow.customsManager.UserPrefs;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.Iterator;

import runners.DelayedPurchaseStep;

public final class PurchaseRunnable implements Runnable {
    public final PackageListAdapter adapter;
    public final ArrayList links;
    public final String userId;
    public final String token;
    public final LoadingDialog[] products;
    public final PackageInfos packageInfo;

    public PurchaseRunnable(PackageListAdapter packageListAdapter, ArrayList arrayList, String str, String str2, LoadingDialog[] loadingDialogArr, PackageInfos packageInfos) {
        this.adapter = packageListAdapter;
        this.links = arrayList;
        this.userId = str;
        this.token = str2;
        this.products = loadingDialogArr;
        this.packageInfo = packageInfos;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PackageListAdapter packageListAdapter = this.adapter;
        // A stored user ID of 0 skips both branches and only shows the toast below.
        if (UserPrefs.getUserIDPref() != 0) {
            Iterator it = this.links.iterator();
            while (it.hasNext()) {
                // the link was already added: block the button and continue after a short delay
                if (((AddedVideoUrlInfo) it.next()).getAddedVideoLink().equalsIgnoreCase(packageListAdapter.searchQuery)) {
                    packageListAdapter.confirmButton.setClickable(false);
                    // This path skips submitVideoLinkRequest and waits the same 1000 ms as
                    // PurchaseCallback before the next step.
                    new Handler(Looper.getMainLooper()).postDelayed(new DelayedPurchaseStep(this.packageInfo, packageListAdapter, this.token, this.userId, this.products), 1000L);
                    return;
                }
            }
            BottomSheetDialog bottomSheetDialog = packageListAdapter.sheet;
            int userIDPref = UserPrefs.getUserIDPref();
            String searchQuery = packageListAdapter.searchQuery;
            String couponCode = packageListAdapter.couponCode;
            // The adapter's mode is always 1, so this is "1".
            String valueOf = String.valueOf(packageListAdapter.mode);
            PurchaseCallback purchaseCallback = new PurchaseCallback(this.packageInfo, packageListAdapter, this.token, this.userId, this.products);
            // The callback gets the same loading dialog array, so it can dismiss that dialog when
            // the request reports an error.
            AppHelperUtils.submitVideoLinkRequest(packageListAdapter.context, packageListAdapter.activity, "forPurchase", bottomSheetDialog, userIDPref, searchQuery, this.userId, couponCode, this.token, valueOf, purchaseCallback);
            return;
        }
        // The message is a raw string resource id; 0 is Toast.LENGTH_SHORT.
        Toast.makeText(packageListAdapter.context, 2131821111, 0).show();
    }
}
