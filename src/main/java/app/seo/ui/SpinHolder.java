/*
 * Holder for coin and spin cards, view type 0. The adapter assigns every field after inflation,
 * and binding switches between coin count with icon and title with animation.
 */
package app.seo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public final class SpinHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public TextView coinsView;
    public ImageView icon;
    public TextView priceView;
    public LottieAnimationView spinAnimation;
    public TextView titleView;

    public SpinHolder(View view) {
        super(view);
    }
}
