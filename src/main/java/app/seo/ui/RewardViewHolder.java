package app.seo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One day of the daily-reward calendar: the free amount on the left, the premium amount on the
 * right. RewardAdapter looks the views up in onCreateViewHolder and binds them field by field.
 */
public final class RewardViewHolder extends RecyclerView.ViewHolder {
    public CardView cardView;
    public ImageView leftIcon;
    public ImageView rightIcon;
    public ImageView statusIcon;
    public ImageView statusIcon2;
    public View checkBadge;
    public View lockedOverlay;
    public TextView freeAmountView;
    public TextView premiumAmountView;
    public TextView leftLabel;
    public TextView rightLabel;
    public TextView dayLabel;

    public RewardViewHolder(View itemView) {
        super(itemView);
    }
}
