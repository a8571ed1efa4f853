/*
 * Holder for custom-package cards. The adapter assigns card, title and description right after
 * inflating the custom layout.
 */
package app.seo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public final class CustomHolder extends RecyclerView.ViewHolder {
    public CardView card;
    public TextView descriptionView;
    public TextView titleView;

    public CustomHolder(View view) {
        super(view);
    }
}
