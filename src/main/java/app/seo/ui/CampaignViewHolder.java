package app.seo.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.fenlatro.follow.R;

public final class CampaignViewHolder extends RecyclerView.ViewHolder {
    public final LinearLayout container;
    public final ImageView thumbnail;
    public final ImageView hdBadge;
    public final TextView achievedView;
    public final TextView targetView;
    public final ProgressBar progressBar;
    public final TextView typeLabelView;
    public final LinearLayout detailsContainer;
    public final TextView progressLabelView;
    public final CardView cardView;
    public final TextView scoreView;
    public final ImageView typeIcon;
    public final RelativeLayout activeStateView;

    public CampaignViewHolder(View view) {
        super(view);
        this.container = view.findViewById(R.id.bottomLinearLayout);
        this.thumbnail = view.findViewById(R.id.thumnailsView);
        this.hdBadge = view.findViewById(R.id.hdImgView);
        this.achievedView = view.findViewById(R.id.achivedTarget);
        this.targetView = view.findViewById(R.id.targetCount);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.typeLabelView = view.findViewById(R.id.linkTxt);
        this.detailsContainer = view.findViewById(R.id.linkLayout);
        this.progressLabelView = view.findViewById(R.id.progressbarTargetTxt);
        this.activeStateView = view.findViewById(R.id.inprogressView);
        this.cardView = view.findViewById(R.id.campaignCardview);
        this.scoreView = view.findViewById(R.id.dateTxt);
        this.typeIcon = view.findViewById(R.id.playImgView);
        view.findViewById(R.id.bottomLinearLayout).startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.translate_anim));
    }
}
