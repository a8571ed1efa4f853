/*
 * Feeds a RecyclerView with menu rows. Each row shows a MenuItem's icon and title, a fixed arrow,
 * and a VIP badge that depends on the adapter-wide userType. Views are looked up once per holder
 * in onCreateViewHolder and filled in onBindViewHolder. The title text size there also depends on
 * AppHelperUtils.isMediumScreen.
 */
package app.seo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.boost.MenuItem;
import app.fenlatro.follow.R;
import app.fenlatro.follow.customsManager.AppHelperUtils;

import java.util.ArrayList;

public final class MenuAdapter extends RecyclerView.Adapter {

    /**
     * Elements are cast to MenuItem on bind.
     */
    public final ArrayList items;
    /**
     * Compared with "vip" on every bind, so it must be non-null. It is fixed per adapter, so every
     * row takes the same branch and a hidden badge never has to be shown again.
     */
    public final String userType;
    public final Context context;

    public MenuAdapter(ArrayList items, Context context, String userType) {
        this.items = items;
        this.context = context;
        this.userType = userType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // This method is called when binding the data to the view
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder holderMenu = (MenuViewHolder) holder;
        MenuItem menuItem = (MenuItem) items.get(position);

        // VIP rows on medium screens use size 10. The non-VIP branch below replaces it with 12 on
        // medium screens and 16 elsewhere, and VIP rows on other screens keep the layout's size.
        if(AppHelperUtils.isMediumScreen(context)){
            holderMenu.title.setTextSize(10);
        }
        holderMenu.icon.setImageResource(menuItem.getIconResId());
        holderMenu.title.setText(menuItem.getTitle());

        if (userType.equals("vip")) {
            holderMenu.badge.setImageResource(R.drawable.badge_vip_round);
        } else {
            holderMenu.badge.setVisibility(View.GONE);

            if(AppHelperUtils.isMediumScreen(context)){
                holderMenu.title.setTextSize(12);
            }else {
                holderMenu.title.setTextSize(16);
            }

        }

        holderMenu.arrow.setImageResource(R.drawable.ic_arrow);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_menu, parent, false);

        MenuViewHolder viewHolder = new MenuViewHolder(view);
        viewHolder.icon = view.findViewById(R.id.menuIcon);
        viewHolder.title = view.findViewById(R.id.menuTitle);
        viewHolder.badge = view.findViewById(R.id.menuBadge);
        viewHolder.arrow = view.findViewById(R.id.menuArrow);

        return viewHolder;
    }
}
