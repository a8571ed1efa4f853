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
        this.container = (LinearLayout) view.findViewById(R.id.bottomLinearLayout);
        this.thumbnail = (ImageView) view.findViewById(R.id.thumnailsView);
        this.hdBadge = (ImageView) view.findViewById(R.id.hdImgView);
        this.achievedView = (TextView) view.findViewById(R.id.achivedTarget);
        this.targetView = (TextView) view.findViewById(R.id.targetCount);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.typeLabelView = (TextView) view.findViewById(R.id.linkTxt);
        this.detailsContainer = (LinearLayout) view.findViewById(R.id.linkLayout);
        this.progressLabelView = (TextView) view.findViewById(R.id.progressbarTargetTxt);
        this.activeStateView = (RelativeLayout) view.findViewById(R.id.inprogressView);
        this.cardView = (CardView) view.findViewById(R.id.campaignCardview);
        this.scoreView = (TextView) view.findViewById(R.id.dateTxt);
        this.typeIcon = (ImageView) view.findViewById(R.id.playImgView);
        view.findViewById(R.id.bottomLinearLayout).startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.translate_anim));
    }
}
