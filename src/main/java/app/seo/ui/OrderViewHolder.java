package app.seo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the orders list. OrderAdapter looks the views up in onCreateViewHolder and binds them
 * field by field.
 */
public final class OrderViewHolder extends RecyclerView.ViewHolder {
    public View cardLayout;
    public View statusLayout;
    public View menuIcon;
    public View extraLayout;
    public ImageView iconA;
    public ImageView iconB;
    public ImageView iconC;
    public ImageView iconD;
    public ProgressBar progressBar;
    public TextView orderIdView;
    public TextView titleView;
    public TextView statusView;
    public TextView startPointView;
    public TextView targetCountView;
    public TextView remainsView;
    public TextView extraText;

    public OrderViewHolder(View itemView) {
        super(itemView);
    }
}
