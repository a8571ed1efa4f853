/*
 * Shows a ranked list of participators, one card per entry, with the first three positions styled
 * as places. Each bind resets the card to a default look, removes animation views left in the rank
 * layout, then applies the text and colour for its position, plus a looping badge animation for
 * the top entry. onCreateViewHolder fills every ParticipatorHolder field, and onBindViewHolder
 * casts each holder to that one type.
 */
package app.seo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.MonetizationParticipatorList;
import app.fenlatro.follow.customsManager.AppHelperUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public final class ParticipatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List participators;
    public final Context context;

    public ParticipatorAdapter(Context context, List participators) {
        this.participators = participators;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.participators.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ParticipatorHolder viewHolder = (ParticipatorHolder) holder;
        MonetizationParticipatorList participator = (MonetizationParticipatorList) this.participators.get(position);
        String channelTitle = participator.getChannelTitle();
        // The avatar bitmap is drawn from the channel title with a fixed blue.
        Bitmap avatarBitmap = AppHelperUtils.createLetterAvatar(Color.parseColor("#0077FF"), channelTitle);
        viewHolder.avatar.setImageBitmap(avatarBitmap);
        String channelName = participator.getChannelTitle();
        // Names over 15 characters become the first 15 plus "..", so the 17-character
        // "ABCDEFGHIJKLMNOPQ" shows as "ABCDEFGHIJKLMNO..".
        if (channelName.length() > 15) {
            channelName = channelName.substring(0, 15).concat("..");
        }
        viewHolder.nameView.setText(channelName);
        // Subtitle text and card colour are reset first so a holder recycled from positions 0 to 2
        // keeps none of its place styling.
        viewHolder.subtitleView.setText("");
        viewHolder.card.setCardBackgroundColor(this.context.getColor(R.color.cardBg));
        // remove badge animations left over from a recycled view
        RelativeLayout relativeLayout = viewHolder.itemView.findViewById(R.id.rankLayout);
        int count = relativeLayout.getChildCount();
        // Iterating backwards keeps the indices still to visit valid while children are removed.
        for (int childIndex = count - 1; childIndex >= 0; childIndex--) {
            View child = relativeLayout.getChildAt(childIndex);
            if (child instanceof LottieAnimationView) {
                relativeLayout.removeView(child);
            }
        }
        // Place styling depends on adapter position alone, so the list must already be in rank
        // order.
        if (position == 0) {
            viewHolder.subtitleView.setText(R.string.competition_1st);
            RelativeLayout rankLayout = viewHolder.itemView.findViewById(R.id.rankLayout);
            LottieAnimationView animationView = new LottieAnimationView(this.context);
            animationView.setId(View.generateViewId());
            animationView.setAnimation(R.raw.badge);
            // The animation repeats forever.
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            // The 80 by 80 size here and the end margin of 8 below are in pixels, not dp.
            animationView.setLayoutParams(new RelativeLayout.LayoutParams(80, 80));
            animationView.playAnimation();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) animationView.getLayoutParams();
            // START_OF puts the badge just before the subtitle view. This needs the subtitle to
            // have an id.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.addRule(RelativeLayout.START_OF, viewHolder.subtitleView.getId());
            layoutParams.setMarginEnd(8);
            animationView.setLayoutParams(layoutParams);
            rankLayout.addView(animationView);
            viewHolder.card.setCardBackgroundColor(Color.parseColor("#FFB70C"));
        }
        // Positions 1 and 2 get text and colour only, with no animation.
        if (position == 1) {
            viewHolder.subtitleView.setText(R.string.competition_2nd);
            viewHolder.card.setCardBackgroundColor(Color.parseColor("#C1B341"));
        }
        if (position == 2) {
            viewHolder.subtitleView.setText(R.string.competition_3rd);
            viewHolder.card.setCardBackgroundColor(Color.parseColor("#92861A"));
        }
        viewHolder.passesView.setText(participator.getUserPasses());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.competition_participator, parent, false);
        ParticipatorHolder viewHolder = new ParticipatorHolder(view);
        viewHolder.avatar = view.findViewById(R.id.channelAvatar);
        viewHolder.nameView = view.findViewById(R.id.channelTitle);
        viewHolder.subtitleView = view.findViewById(R.id.placeIndicatorText);
        viewHolder.passesView = view.findViewById(R.id.placeInfo);
        viewHolder.card = view.findViewById(R.id.cardTopChannel);
        return viewHolder;
    }
}
