/*
 * Conversion callback that writes a converted price string into one view of a BundleHolder: mode 0
 * targets the new price, and any other mode targets the struck-through old price.
 */
package app.seo.ui;

import app.fenlatro.follow.customsManager.ConversionCallback;

public final class TextSetter implements ConversionCallback {
    public final BundleHolder holder;
    public final int mode;

    public TextSetter(BundleHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override // app.fenlatro.follow.customsManager.ConversionCallback
    public final void onResult(String text) {
        // The adapter creates a separate setter for each conversion, so each result lands in the
        // view its mode names.
        switch (this.mode) {
            case 0:
                this.holder.priceView.setText(text);
                return;
            default:
                this.holder.oldPriceView.setText(text);
                return;
        }
    }
}
