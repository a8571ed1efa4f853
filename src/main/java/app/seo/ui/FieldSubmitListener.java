/*
 * When onComplete fires, this copies the search field's text into the adapter's shared
 * searchQuery. It then starts a new thread that runs a PackageSubmitTask with the adapter, the
 * item list, the id that AppHelperUtils.extractYoutubeId takes from that text, and the package
 * type and info given at construction.
 */
package app.seo.ui;

import tasks.PackageSubmitTask;
import app.fenlatro.follow.adModels.PackageInfos;
import app.fenlatro.follow.customsManager.ActionCallback;
import app.fenlatro.follow.customsManager.AppHelperUtils;

import java.util.ArrayList;

public final class FieldSubmitListener implements ActionCallback {

    public final PackageListAdapter controller;

    public final ArrayList items;

    public final String packageType;

    public final PackageInfos packageInfo;

    public FieldSubmitListener(PackageListAdapter controller, ArrayList items, String packageType, PackageInfos packageInfo) {
        this.controller = controller;
        this.items = items;
        this.packageType = packageType;
        this.packageInfo = packageInfo;
    }

    @Override
    public final void onComplete() {
        // The text is read on the calling thread before the worker starts, and the click listeners
        // later pass this same searchQuery to startCheckout.
        controller.searchQuery = controller.searchField.getText().toString();
        new Thread(new PackageSubmitTask(controller, items,
                AppHelperUtils.extractYoutubeId(controller.searchQuery),
                packageType, packageInfo
        )).start();

    }
}
