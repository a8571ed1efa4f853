package app.seo.ui;

import app.fenlatro.follow.customsManager.CountdownListener;
import androidx.core.content.ContextCompat;

// Listener handed to AppHelperUtils.checkClaimCooldown for the current day's reward card
public final class RewardCardBinder implements CountdownListener {

    public final Object host, holder,label;
    public final int day;

    public RewardCardBinder(Object host, RewardViewHolder holder, int day, String label) {
        this.host = host;
        this.holder = holder;
        this.day = day;
        this.label =label;
    }

    /**
     * Ticks are ignored; only the end of the countdown changes the card.
     */
    @Override
    public final void showRemaining(String text) {
    }

    // Makes the card clickable so the reward can be claimed
    @Override
    public final void onFinished()  {
        // Runs once the claim cooldown ends. The casts need host to be a RewardAdapter, holder a
        // RewardViewHolder and label a String, as the second constructor passes them.
        RewardViewHolder vHolder = (RewardViewHolder) holder;
        // A holder rebound to another day before the cooldown ended keeps what that day's bind
        // set.
        if (vHolder.getLayoutPosition() != day) return;

        vHolder.cardView.setClickable(true);
        vHolder.dayLabel.setText(2131820699);

        vHolder.cardView.setCardBackgroundColor(
                ContextCompat.getColor(((RewardAdapter) host).context, 2131099766)
        );
        vHolder.cardView.setOnClickListener(new CampaignClickListener(this, vHolder, day, (String) label));
    }
}
