package app.seo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Used for every view type except 0, 5 and 6. priceView holds the new price and oldPriceView holds
 * the struck-through price.
 */
public final class BundleHolder extends RecyclerView.ViewHolder {
    public CardView badge1;
    public CardView badge2;
    public CardView bundleBadge;
    public CardView card;
    public TextView discountView;
    public ImageView icon;
    public TextView priceView;
    public TextView oldPriceView;
    public TextView titleView;

    public BundleHolder(View view) {
        super(view);
    }
}
