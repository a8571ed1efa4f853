/*
 * Click handler whose action is fixed by the mode given at construction: mode 0 opens the support
 * dialog for the adapter's activity, mode 1 dismisses the adapter's secondary sheet, and any other
 * mode dismisses its main sheet.
 */
package app.seo.ui;

import android.view.View;

import app.fenlatro.follow.customsManager.AppHelperUtils;

public final class ActionClickListener implements View.OnClickListener {
    public final PackageListAdapter adapter;
    public final int mode;

    public ActionClickListener(PackageListAdapter adapter, int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AppHelperUtils.showSupportDialog(adapter.activity, adapter.context);
                break;
            case 1:
                adapter.secondarySheet.dismiss();
                break;
            default:
                // showCustomSheet wires its close button with mode 2, which lands in this branch.
                adapter.sheet.dismiss();
                break;
        }
    }
}
