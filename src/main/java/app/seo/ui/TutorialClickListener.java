/*
 * On click, this parses the package's tutorial link as an int and passes it to
 * controller.callback.startCheckout along with 1 and controller.searchQuery. Both branches of the
 * mode switch run the same code, so every mode gives the same result. A tutorial link that is not
 * a plain integer makes Integer.parseInt throw NumberFormatException.
 */
package app.seo.ui;

import android.view.View;

import app.fenlatro.follow.adModels.PackageInfos;

public final class TutorialClickListener implements View.OnClickListener {

    public final PackageListAdapter controller;
    public final int mode;
    public final PackageInfos packageInfo;

    public TutorialClickListener(PackageListAdapter controller, PackageInfos packageInfo, int mode) {
        this.mode=mode;
        this.controller = controller;
        this.packageInfo = packageInfo;
    }

    @Override
    public final void onClick(View view) {

        switch (mode)
        {
            case 0->{
                int videoId = Integer.parseInt(packageInfo.getWatchTutorialLink());
                String videoUrl = controller.searchQuery ;
                controller.callback.startCheckout(videoId, 1, videoUrl);
            }

            default -> {
                int videoId = Integer.parseInt(packageInfo.getWatchTutorialLink());
                String videoUrl = controller.searchQuery ;
                controller.callback.startCheckout(videoId, 1, videoUrl);
            }
        }
    }
}
