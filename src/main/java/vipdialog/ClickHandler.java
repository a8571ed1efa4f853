/*
 * Click listener whose kind picks one of three actions on its VipDialogFragment. Kind 0 sets
 * selectedIndex and mode to 1, rebinds and restyles the register, title, price and discount texts.
 * Kind 1 dismisses the dialog. Any other kind installs a new PackageListAdapter on featuresList
 * and opens its custom sheet for the package at selectedIndex among the PackageFilter(6) matches.
 * The fragment wires kind 0 to the card, 1 to the close image and 2 to the continue button.
 */
package vipdialog;

import android.graphics.Typeface;
import android.view.View;

import app.seo.ui.PackageListAdapter;

import app.support.TaskHolder;

import app.fenlatro.follow.adModels.PackageInfos;

import app.fenlatro.listeners.PackageFilter;

import java.util.List;
import java.util.stream.Collectors;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final VipDialogFragment owner;

    public ClickHandler(VipDialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        VipDialogFragment vipDialogFragment = this.owner;
        switch (kind) {
            case 0:
                // Selects index 1 and rebinds the packages.
                vipDialogFragment.selectedIndex = 1;
                vipDialogFragment.mode = 1;
                vipDialogFragment.bindPackages(vipDialogFragment.packages);
                vipDialogFragment.registerView.setTextColor(vipDialogFragment.context.getColor(2131099683));
                vipDialogFragment.titleView.setTypeface(null, Typeface.BOLD);
                vipDialogFragment.priceView.setTypeface(null, Typeface.BOLD);
                vipDialogFragment.discountView.setTypeface(null, Typeface.BOLD);
                return;
            case 1:
                vipDialogFragment.dismiss();
                return;
            default:
                // selectedIndex starts at 2 and becomes 1 after a kind-0 click, so the sheet needs
                // at least three, or after that two, PackageFilter(6) matches for get to succeed.
                int i2 = vipDialogFragment.selectedIndex;
                PackageListAdapter packageListAdapter = new PackageListAdapter(vipDialogFragment.context, vipDialogFragment.activity, vipDialogFragment.packages, new TaskHolder(vipDialogFragment.activity));
                vipDialogFragment.featuresList.setAdapter(packageListAdapter);
                // With an empty package list the adapter is still installed, but no sheet opens.
                if (!vipDialogFragment.packages.isEmpty()) {
                    PackageInfos packageInfos = (PackageInfos) ((List) vipDialogFragment.packages.stream().filter(new PackageFilter(6)).collect(Collectors.toList())).get(i2);
                    packageListAdapter.showCustomSheet(packageInfos, packageInfos.getPackageProductCategory());
                    return;
                }
                return;
        }
    }
}
