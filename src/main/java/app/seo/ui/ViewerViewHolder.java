/*
 * Holds the name, date and remove-button views of a viewer row; the constructor leaves them null,
 * and ViewerListAdapter.onCreateViewHolder fills them.
 */
package app.seo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewerViewHolder
        extends RecyclerView.ViewHolder {
    public ImageView removeButton;
    public TextView nameView;
    public TextView dateView;

    public ViewerViewHolder(View itemView) {
        super(itemView);
    }
}
