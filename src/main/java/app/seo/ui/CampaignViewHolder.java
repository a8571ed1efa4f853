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
    public final TextView titleView;
    public final TextView statusView;
    public final ProgressBar progressBar;
    public final TextView countView;
    public final LinearLayout detailsContainer;
    public final TextView linkView;
    public final CardView cardView;
    public final TextView dateView;
    public final ImageView playIcon;
    public final RelativeLayout activeStateView;

    public CampaignViewHolder(View view) {
        super(view);
        this.container = (LinearLayout) view.findViewById(R.id.bottomLinearLayout);
        this.thumbnail = (ImageView) view.findViewById(R.id.thumnailsView);
        this.hdBadge = (ImageView) view.findViewById(R.id.hdImgView);
        this.titleView = (TextView) view.findViewById(R.id.achivedTarget);
        this.statusView = (TextView) view.findViewById(R.id.targetCount);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.countView = (TextView) view.findViewById(R.id.linkTxt);
        this.detailsContainer = (LinearLayout) view.findViewById(R.id.linkLayout);
        this.linkView = (TextView) view.findViewById(R.id.progressbarTargetTxt);
        this.activeStateView = (RelativeLayout) view.findViewById(R.id.inprogressView);
        this.cardView = (CardView) view.findViewById(R.id.campaignCardview);
        this.dateView = (TextView) view.findViewById(R.id.dateTxt);
        this.playIcon = (ImageView) view.findViewById(R.id.playImgView);
        view.findViewById(R.id.bottomLinearLayout).startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.translate_anim));
    }
}
