/*
 * Holds the four views of a coin package row; the constructor leaves them null, and
 * CoinsAdapter.onCreateViewHolder fills them.
 */
package app.seo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CoinsViewHolder
        extends RecyclerView.ViewHolder {
    public ImageView iconView;
    public TextView quantityView;
    public TextView costView;
    public CardView cardView;

    public CoinsViewHolder(View itemView) {
        super(itemView);
    }
}
