/*
 * Holds the icon, title, badge and arrow views of one menu row. MenuAdapter assigns these public
 * fields right after inflating, so they are null until then.
 */
package app.seo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView title;
    public ImageView badge;
    public ImageView arrow;

    public MenuViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
