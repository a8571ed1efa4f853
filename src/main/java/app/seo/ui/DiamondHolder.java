/*
 * Holder for diamond cards, created for view type 6. Its fields start null and are assigned by the
 * adapter after inflation. Binding then sets icon, title and price.
 */
package app.seo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public final class DiamondHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public ImageView icon;
    public TextView priceView;
    public LottieAnimationView spinAnimation;
    public TextView subtitleView;
    public TextView titleView;

    public DiamondHolder(View view) {
        super(view);
    }
}
