/*
 * Holder for one participator card: avatar, name, place subtitle, passes count and card. The
 * constructor keeps only the view; onCreateViewHolder assigns every field.
 */
package app.seo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class ParticipatorHolder extends RecyclerView.ViewHolder {
    public ImageView avatar;
    public CardView card;
    public TextView nameView;
    public TextView passesView;
    public TextView subtitleView;

    public ParticipatorHolder(View view) {
        super(view);
    }
}
