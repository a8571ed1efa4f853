package vipdialog;

import android.view.View;
import android.widget.TextView;

import app.seo.ui.PackageListAdapter;

import app.support.TaskHolder;

import app.fenlatro.follow.adModels.PackageInfos;

import app.fenlatro.listeners.PackageFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * One listener shared by three views, chosen by kind: 0 for the card, 1 for the hint image, and
 * any other value for the continue button.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final VipDialogFragment owner;

    public ClickHandler(VipDialogFragment vipDialogFragment, int i) {
        this.kind = i;
        this.owner = vipDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        VipDialogFragment vipDialogFragment = this.owner;
        switch (i) {
            case 0:
                // Selects index 1 and rebinds the packages. Typeface style 1 is Typeface.BOLD.
                vipDialogFragment.selectedIndex = 1;
                vipDialogFragment.mode = 1;
                vipDialogFragment.bindPackages(vipDialogFragment.packages);
                TextView textView = vipDialogFragment.registerView;
                TextView textView2 = vipDialogFragment.titleView;
                TextView textView3 = vipDialogFragment.priceView;
                TextView textView4 = vipDialogFragment.discountView;
                textView.setTextColor(vipDialogFragment.context.getColor(2131099683));
                textView2.setTypeface(null, 1);
                textView3.setTypeface(null, 1);
                textView4.setTypeface(null, 1);
                return;
            case 1:
                ArrayList arrayList = VipDialogFragment.productHashes;
                // Tapping the hint image is the only dismissal path, because the sheet is made
                // non-cancelable.
                vipDialogFragment.dismiss();
                return;
            default:
                // selectedIndex indexes the list filtered by PackageFilter(6), not packages
                // itself. get throws IndexOutOfBoundsException if that filtered list is too short.
                int i2 = vipDialogFragment.selectedIndex;
                // A new adapter is created and attached on every tap.
                PackageListAdapter packageListAdapter = new PackageListAdapter(vipDialogFragment.context, vipDialogFragment.activity, vipDialogFragment.packages, new TaskHolder(vipDialogFragment.activity));
                vipDialogFragment.featuresList.setAdapter(packageListAdapter);
                // With no packages, the adapter is attached but no purchase sheet opens.
                if (!vipDialogFragment.packages.isEmpty()) {
                    PackageInfos packageInfos = (PackageInfos) ((List) vipDialogFragment.packages.stream().filter(new PackageFilter(6)).collect(Collectors.toList())).get(i2);
                    packageListAdapter.showCustomSheet(packageInfos, packageInfos.getPackageProductCategory());
                    return;
                }
                return;
        }
    }
}
