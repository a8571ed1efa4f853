/*
 * Holds the four views of one announcement row. AnnouncementAdapter assigns these public fields
 * right after inflation, so they are null until then.
 */
package app.seo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class AnnouncementViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView titleView;
    public TextView descriptionView;
   public RelativeLayout container;

    public AnnouncementViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
