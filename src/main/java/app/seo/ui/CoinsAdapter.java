/*
 * Shows a grid of coin-priced packages: each CoinsCampaignInfo becomes an icon, an "x quantity"
 * line and a coin cost. A card tap goes to an ActionClickListener made with 4, this adapter and
 * the bound item. Child views are looked up once per holder in onCreateViewHolder, so binding only
 * sets values.
 */
package app.seo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.adModels.CoinsCampaignInfo;
import app.fenlatro.follow.customsManager.ActionClickListener;

import java.util.List;

public final class CoinsAdapter
        extends RecyclerView.Adapter {

    public final Context context;
    public final List items;
    /** The campaign type of the grid ("views", "likes" or "subscribers"), handed to the boost tab. */
    public final String sortType;

    public CoinsAdapter(
            Context context,
            List items,
            String sortType) {
        this.context = context;
        this.items = items;
        this.sortType = sortType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position) {
        CoinsViewHolder viewHolder = (CoinsViewHolder) holder;
        CoinsCampaignInfo campaignMap =
                (CoinsCampaignInfo) items.get(position);

        int cpcImageId = campaignMap.getIconResId();
        viewHolder.iconView.setImageResource(cpcImageId);

        // A quantity of 500 shows as "x 500".
        String cpcCountQuantity = "x " + campaignMap.getCountQuantity();
        viewHolder.quantityView.setText(cpcCountQuantity);

        String cpcCoinsCost = Integer.toString(campaignMap.getCoinsCost());
        viewHolder.costView.setText(cpcCoinsCost);

        // A new listener is made on each bind, so it carries the item now shown in the row, not
        // one from an earlier bind.
        ActionClickListener actionClickListener =
                new ActionClickListener(4,
                        this, campaignMap);
        viewHolder.cardView.setOnClickListener(actionClickListener);
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType
    ) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131493029, parent, false);

        // CoinsViewHolder's fields stay null until they are assigned here. A holder made any other
        // way would fail on bind.
        CoinsViewHolder holder = new CoinsViewHolder(view);
        holder.iconView = view.findViewById(2131296955);
        holder.quantityView = view.findViewById(2131296501);
        holder.costView = view.findViewById(2131296503);
        holder.cardView = view.findViewById(2131296807);

        return holder;
    }
}
