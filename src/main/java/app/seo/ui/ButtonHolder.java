/*
 * View holder with a button, icon, title and subtitle. The constructor only keeps the item view,
 * so whoever creates it must assign each field.
 */
package app.seo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

public final class ButtonHolder extends RecyclerView.ViewHolder {
    public MaterialButton button;
    public ImageView icon;
    public TextView subtitleView;
    public TextView titleView;

    public ButtonHolder(View view) {
        super(view);
    }
}
