/*
 * Binds a list of HandleOrderInfo orders to order cards in a RecyclerView. onCreateViewHolder
 * inflates the card once and caches its child views in an OrderViewHolder. onBindViewHolder then
 * fills those cached views from the order at that position: the order id, a title and icon chosen
 * by product category, an override for the offer platform, a status label with a tinted
 * background, three counters and an animated progress bar. Each bind also attaches fresh click
 * listeners, carrying this adapter and the holder or order, to the menu icon and the card.
 */
package app.seo.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.HandleOrderInfo;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.ActionClickListener;
import app.fenlatro.follow.customsManager.MultiActionClickListener;

import androidx.core.content.ContextCompat;

import java.util.List;

public final class OrderAdapter extends RecyclerView.Adapter {

    public final MainActivity mainActivity;

    /**
     * getItemCount and onBindViewHolder read this by position. The adapter keeps the caller's list
     * reference, so changes to the list appear only after the RecyclerView is notified.
     */
    public final List<HandleOrderInfo> orders;

    public final Context context;

    public OrderAdapter(List<HandleOrderInfo> orders,
                        Context context, MainActivity mainActivity) {
        this.orders = orders;
        this.context = context;
        this.mainActivity = mainActivity;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

     // Sets the same icon on all four icon views
    public static void setIconAll(OrderViewHolder holder, int iconResId) {
        holder.iconA.setImageResource(iconResId);
        holder.iconB.setImageResource(iconResId);
        holder.iconC.setImageResource(iconResId);
        holder.iconD.setImageResource(iconResId);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderViewHolder vHolder = (OrderViewHolder) holder;
        HandleOrderInfo ordInfo = orders.get(position);

        // The purchase id is appended directly after the string resource text, with no separator
        // added here.
        String text = context.getString(2131821260)+ordInfo.getPurchaseId();
        vHolder.orderIdView.setText(text);
        // Set order category and package details
        String category = ordInfo.getProductCategory();
        String appType=ordInfo.getPlatformName();

        // Switching on a String throws NullPointerException when the category is null. A category
        // outside these four cases changes neither the title, the icons nor the extra views, so a
        // recycled holder keeps what its previous order set.
        switch (category) {
            case "likes":
                // Show custom title or default likes message based on targetCustom
                if (!ordInfo.getTargetCustom().isEmpty()) {
                    vHolder.titleView.setText(ordInfo.getTargetCustom() + " " + context
                            .getString(2131820717));
                    setIconAll(vHolder, 2131230928);
                } else {
                    vHolder.titleView.setText(ordInfo.getTargetLikes() + " " + context.getString(2131820891));
                    setIconAll(vHolder, 2131230946);
                }
                // Likes, views and subscribers show the counter layout and hide the extra text;
                // only custom and offer do the opposite.
                vHolder.extraText.setVisibility(View.GONE);
                vHolder.extraLayout.setVisibility(View.VISIBLE);
                break;
            case "custom":
                // Use package title and show the extra text instead of the counters
                vHolder.titleView.setText(ordInfo.getPackageTitle());
                setIconAll(vHolder, 2131230983);
                vHolder.extraText.setVisibility(View.VISIBLE);
                vHolder.extraLayout.setVisibility(View.GONE);
                break;
            case "views":
                vHolder.titleView.setText(ordInfo.getTargetViews() + " " + context.getString(2131821289));
                setIconAll(vHolder, 2131230977);
                vHolder.extraText.setVisibility(View.GONE);
                vHolder.extraLayout.setVisibility(View.VISIBLE);
                break;
            case "subscribers":
                vHolder.titleView.setText(ordInfo.getTargetSubscribers() + " " + context.getString(2131821228));
                setIconAll(vHolder, 2131230972);
                vHolder.extraText.setVisibility(View.GONE);
                vHolder.extraLayout.setVisibility(View.VISIBLE);
                break;
        }


        // This runs after the category switch, so for the offer platform it overwrites the title,
        // icons and visibility that the category set. The check is written so that a null platform
        // name simply skips this block.
        if (appType != null && appType.equals("offer")) {
            // A bold counter summary, followed by a line break and a string resource, is parsed
            // into styled text by Html.fromHtml in legacy mode.
            Spanned styledMessage = android.text.Html.fromHtml(
                    "<b>|| Subs: " + ordInfo.getTargetSubscribers() +
                            " || Views: " + ordInfo.getTargetViews() +
                            " || Likes: " + ordInfo.getTargetLikes() +
                            " || Comments: " + ordInfo.getTargetCustom() +
                            " ||</b> <br>" + context.getString(2131821257),
                    android.text.Html.FROM_HTML_MODE_LEGACY
            );
            vHolder.titleView.setText(ordInfo.getPackageTitle());
            setIconAll(vHolder, 2131230910);
            vHolder.extraText.setVisibility(View.VISIBLE);
            vHolder.extraText.setText(styledMessage);
            vHolder.extraLayout.setVisibility(View.GONE);
        }

         // Apply the correct status label and corresponding background tint color
        String status = ordInfo.getOrderStatus();

        // A null status throws NullPointerException here. Any other unlisted status leaves the
        // label and tint from the holder's previous bind.
        switch (status) {
            case "inprogress":
                vHolder.statusView.setText(2131820872);
                vHolder.statusLayout.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(context, 2131099684)));
                break;
            case "completed":
                vHolder.statusView.setText(2131820737);
                vHolder.statusLayout.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(context, 2131099767)));
                break;
            case "canceled":
                vHolder.statusView.setText(2131820679);
                vHolder.statusLayout.setBackgroundTintList(
                        ColorStateList.valueOf(ContextCompat.getColor(context, 2131100439)));
                break;
        }

        int startPoint = ordInfo.getOrderStartPoint();
        int targetCount = ordInfo.getTargetCount();
        int remains = ordInfo.getOrderRemainsTarget();

        // Display start point, target count, and remaining target
        vHolder.startPointView.setText(String.valueOf(startPoint));
        vHolder.targetCountView.setText(String.valueOf(targetCount));
        vHolder.remainsView.setText(String.valueOf(remains));

        ProgressBar progressBar = vHolder.progressBar;
        // With nothing remaining, the bar is set to 100 directly, with no animation.
        if (remains == 0) {
            progressBar.setProgress(100);
        } else {
            int progress = 0;
            if (targetCount > 0) {
                // The percentage done uses integer arithmetic: targetCount 200 with remains 50
                // gives (150 * 100) / 200 = 75. With targetCount 0 the value stays 0, so there is
                // no division by zero.
                progress = ((targetCount - remains) * 100) / targetCount;
            }
            // When remains exceeds targetCount the result is negative (target 100 with remains 130
            // gives -30), so it is clamped to 0. The upper clamp keeps the bar at 100 at most.
            if (progress < 0) {
                progress = 0;
            } else if (progress > 100) {
                progress = 100;
            }

            // The animation starts from the bar's current value, which on a recycled holder is
            // whatever the previous order left. It runs to the new percentage over 800 ms with a
            // decelerating curve.
            ObjectAnimator progressAnim = ObjectAnimator.ofInt(progressBar, "progress", progressBar
                            .getProgress(), progress);
            progressAnim.setDuration(800);
            progressAnim.setInterpolator(new DecelerateInterpolator());
            progressAnim.start();
        }

        // The listeners are recreated on every bind so they refer to this holder's current order
        // rather than one bound earlier.
        vHolder.menuIcon.setOnClickListener(new ActionClickListener(5, this, vHolder));
        vHolder.cardLayout.setOnClickListener(new MultiActionClickListener(this, ordInfo, appType, 3, false));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against parent with attachToRoot false: parent supplies the layout
        // params, and RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131493037, parent, false);

        OrderViewHolder vHolder = new OrderViewHolder(view); // Create holder instance

        // Child views are looked up once per holder here, so onBindViewHolder, which runs on every
        // scroll, does no view searching.
        vHolder.cardLayout=view.findViewById(R.id.cardLayout);
        vHolder.statusLayout=view.findViewById(R.id.statusLayout);
        vHolder.menuIcon=view.findViewById(R.id.menuIcon);
        vHolder.iconB=view.findViewById(R.id.iconB);
        vHolder.iconC=view.findViewById(R.id.iconC);
        vHolder.iconD=view.findViewById(R.id.iconD);
        vHolder.iconA=view.findViewById(R.id.iconA);
        vHolder.progressBar=view.findViewById(R.id.progressBar);
        vHolder.orderIdView=view.findViewById(R.id.orderId);
        vHolder.titleView=view.findViewById(R.id.title);
        vHolder.statusView=view.findViewById(R.id.status);
        vHolder.startPointView=view.findViewById(R.id.startPoint);
        vHolder.targetCountView=view.findViewById(R.id.targetCount);
        vHolder.remainsView=view.findViewById(R.id.remains);
        vHolder.extraText=view.findViewById(R.id.extraText);
        vHolder.extraLayout=view.findViewById(R.id.extraLayout);

        return vHolder;
    }
}
