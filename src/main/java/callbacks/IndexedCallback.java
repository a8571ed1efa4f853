package callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.customsManager.ConversionCallback;
import app.seo.ui.DiamondHolder;
import app.seo.ui.SpinHolder;

/**
 * Writes a converted price into a store card's price view: kind 26 a coins/spin card, kind 27 a
 * diamond card (PackageListAdapter). The holder may have been rebound meanwhile, as with TextSetter.
 */
public final class IndexedCallback implements ConversionCallback {
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public IndexedCallback(RecyclerView.ViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onResult(String text) {
        if (kind == 26) {
            ((SpinHolder) holder).priceView.setText(text);
        } else {
            ((DiamondHolder) holder).priceView.setText(text);
        }
    }
}
