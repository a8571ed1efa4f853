/*
 * Opens the custom package sheet for one package through the fragment's current packageAdapter;
 * both kinds pass the "subscribers" category.
 */
package app.fenlatro.listeners;

import android.view.View;

import app.fenlatro.follow.adModels.PackageInfos;

public final class PackageClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;
    public final int kind;
    public final PackageInfos infos;

    public PackageClickListener(DashboardFragment fragment, PackageInfos infos, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.infos = infos;
    }

    @Override
    public final void onClick(View view) {


        switch (kind) {
            case 0: 
                // The adapter is read at click time, so it is the one created by the latest
                // loadPackages call.
                fragment.packageAdapter.showCustomSheet(infos, "subscribers");
                break;
            default:
                fragment.packageAdapter.showCustomSheet(infos, "subscribers");
                break;
        }
    }
}
