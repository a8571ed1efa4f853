/*
 * Binds daily reward entries to day cards in a RecyclerView. onCreateViewHolder inflates a card
 * and caches its child views. onBindViewHolder reads the first user in AppConstants.loggedInUsers
 * to learn the claim day and whether today's reward is marked as purchased. It fills in amounts,
 * icons and labels by reward type, then styles the card as a past, current or upcoming day by
 * comparing the position with that claim day. For the current day it hands a RewardCardBinder to
 * AppHelperUtils.checkClaimCooldown, and that binder's onFinished makes the card clickable only if
 * the holder still sits at that position.
 */
package app.seo.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.DailyRewardInfo;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public final class RewardAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final ArrayList rewards;

    public final Context context;

    /**
     * All rows share this field, and every bind overwrites it from the logged-in user, so it
     * reflects the last bind rather than a per-row value.
     */
    public boolean claimedToday = false;

    public RewardAdapter(ArrayList rewards, Context context, Activity activity) {
        this.rewards = rewards;
        this.activity=activity;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardViewHolder vHolder = (RewardViewHolder) holder;
        DailyRewardInfo rewardInfo = (DailyRewardInfo) rewards.get(position);

        // Without a logged-in user, the retry dialog is shown and the holder is left unbound, so a
        // recycled holder keeps the previous row's content.
        if (AppConstants.loggedInUsers == null || AppConstants.loggedInUsers.isEmpty())
        {  AppHelperUtils.showCancelableRetryDialog(activity,context);
            return;
        }
        else
            claimedToday = ((UserOnLogin) AppConstants.loggedInUsers.get(0)).getRewardPurchaseStatus()
                .equals("yes");
        int userClaimDay = AppConstants.loggedInUsers.get(0).getRewardClaimDay();


        int freeAmt = rewardInfo.getFreeAmount();
        int premAmt = rewardInfo.getPremiumAmount();
        String freeStr = String.valueOf(freeAmt);
        String premStr = String.valueOf(premAmt);
        // The day number is appended directly after the string resource text.
        String dayStr = context.getString(2131820758) + rewardInfo.getDay();

        vHolder.freeAmountView.setText(freeStr);
        vHolder.premiumAmountView.setText(premStr);


        // For every listed type, both sides of the card get the same icon and label. An unlisted
        // type leaves those views as the previous bind set them, and a null type throws
        // NullPointerException.
        switch (rewardInfo.getType()) {
            case "coins":
                vHolder.leftIcon.setImageResource(2131230927);
                vHolder.leftLabel.setText(context.getString(2131820710));

                vHolder.rightIcon.setImageResource(2131230927);
                vHolder.rightLabel.setText(context.getString(2131820710));
                break;

            case "seo_limit":
                vHolder.leftIcon.setImageResource(2131230967);
                vHolder.leftLabel.setText(context.getString(2131820834));

                vHolder.rightIcon.setImageResource(2131230967);
                vHolder.rightLabel.setText(context.getString(2131820834));
                break;

            case "likes":
                vHolder.leftIcon.setImageResource(2131230947);
                vHolder.leftLabel.setText(context.getString(2131820889));

                vHolder.rightIcon.setImageResource(2131230947);
                vHolder.rightLabel.setText(context.getString(2131820889));
                break;

            case "subscribers":
                vHolder.leftIcon.setImageResource(2131230973);
                vHolder.leftLabel.setText(context.getString(2131821225));

                vHolder.rightIcon.setImageResource(2131230973);
                vHolder.rightLabel.setText(context.getString(2131821225));
                break;

            case "views":
                vHolder.leftIcon.setImageResource(2131230978);
                vHolder.leftLabel.setText(context.getString(2131821287));

                vHolder.rightIcon.setImageResource(2131230978);
                vHolder.rightLabel.setText(context.getString(2131821287));
                break;

            case "spin_wheel":
                vHolder.leftIcon.setImageResource(2131230936);
                vHolder.leftLabel.setText(context.getString(2131821060));

                vHolder.rightIcon.setImageResource(2131230936);
                vHolder.rightLabel.setText(context.getString(2131821060));
                break;
        }

         // Style past, current and upcoming days differently
        if (position < userClaimDay) {

            vHolder.statusIcon.setImageResource(2131230922);
            vHolder.dayLabel.setText(2131820701);
            vHolder.dayLabel.setTextColor(ContextCompat.getColor(context, android.R.color.black));

            vHolder.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(context, 2131100462)
            );
            // Every branch sets clickable to false, so a recycled card that RewardCardBinder made
            // clickable for the current day is reset; only onFinished turns it back on.
            vHolder.cardView.setClickable(false);
            vHolder.checkBadge.setVisibility(View.INVISIBLE);


            // For past days the overlay is hidden once today is marked as claimed and shown
            // otherwise. Current and upcoming days do the reverse.
            if (claimedToday) {
                vHolder.lockedOverlay.setVisibility(View.INVISIBLE);
                vHolder.statusIcon2.setImageResource(2131230922);
            } else {
                vHolder.lockedOverlay.setVisibility(View.VISIBLE);
                vHolder.statusIcon2.setImageResource(2131230949);
            }

        } else if (position == userClaimDay) {

            vHolder.dayLabel.setText(dayStr);
            vHolder.dayLabel.setTextColor(ContextCompat.getColor(context, android.R.color.white));

            vHolder.statusIcon.setImageResource(2131230949);

            vHolder.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(context, 2131099768)
            );
            vHolder.cardView.setClickable(false);
            vHolder.checkBadge.setVisibility(View.VISIBLE);

            if (claimedToday) {
                vHolder.lockedOverlay.setVisibility(View.VISIBLE);
                vHolder.statusIcon2.setImageResource(2131230949);
            } else {
                vHolder.lockedOverlay.setVisibility(View.GONE);
            }
            // The binder carries this adapter for its context, plus the holder, the claim day and
            // dayStr. Because holders are recycled, it checks the holder's layout position against
            // that day before changing the card.
            AppHelperUtils.checkClaimCooldown(new RewardCardBinder(this,vHolder,userClaimDay, dayStr));

        } else {
            vHolder.statusIcon.setImageResource(2131230949);
            vHolder.dayLabel.setText(dayStr);
            vHolder.dayLabel.setTextColor(ContextCompat.getColor(context, 2131100464));

            vHolder.cardView.setCardBackgroundColor(
                    ContextCompat.getColor(context, 2131099768)
            );
            vHolder.cardView.setClickable(false);
            vHolder.checkBadge.setVisibility(View.VISIBLE);

            if (claimedToday) {
                vHolder.lockedOverlay.setVisibility(View.VISIBLE);
                vHolder.statusIcon2.setImageResource(2131230949);
            } else {
                vHolder.lockedOverlay.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; parent only
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131493031, parent, false);

        RewardViewHolder vHolder = new RewardViewHolder(view); // Create holder with the inflated view

        vHolder.cardView=view.findViewById(R.id.cardView);
        vHolder.leftIcon=view.findViewById(R.id.leftIcon);
        vHolder.statusIcon=view.findViewById(R.id.statusIcon);
        vHolder.rightIcon=view.findViewById(R.id.rightIcon);
        vHolder.statusIcon2=view.findViewById(R.id.statusIcon2);
        vHolder.checkBadge=view.findViewById(R.id.checkBadge);
        vHolder.lockedOverlay=view.findViewById(R.id.lockedOverlay);
        vHolder.freeAmountView=view.findViewById(R.id.freeAmount);
        vHolder.leftLabel=view.findViewById(R.id.leftLabel);
        vHolder.premiumAmountView=view.findViewById(R.id.premiumAmount);
        vHolder.rightLabel=view.findViewById(R.id.rightLabel);
        vHolder.dayLabel=view.findViewById(R.id.dayLabel);

        return vHolder;
    }
}
