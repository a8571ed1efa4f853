package app.seo.ui;

import android.view.View;

import app.fenlatro.follow.customsManager.AppHelperUtils;

/**
 * Shared click handler whose mode picks the action. Mode 0 opens the support dialog, 1 dismisses
 * the secondary sheet, and any other value dismisses the main sheet.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final PackageListAdapter adapter;
    public final int mode;

    public ActionClickListener(PackageListAdapter packageListAdapter, int i) {
        this.mode = i;
        this.adapter = packageListAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        PackageListAdapter packageListAdapter = this.adapter;
        // Mode 1 needs the adapter's secondarySheet to be set already. The default branch needs
        // sheet, which showCustomSheet creates before it attaches the mode 2 close listener.
        switch (i) {
            case 0:
                AppHelperUtils.showSupportDialog(packageListAdapter.activity, packageListAdapter.context);
                break;
            case 1:
                packageListAdapter.secondarySheet.dismiss();
                break;
            default:
                packageListAdapter.sheet.dismiss();
                break;
        }
    }
}
