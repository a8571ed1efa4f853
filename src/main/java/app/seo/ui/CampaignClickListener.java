package app.seo.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.CampaignInfo;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Objects;

public final class CampaignClickListener implements View.OnClickListener {
    public final int kind;
    public final Object holder;
    public final Object info;
    public final String text;
    public final int position;

    public CampaignClickListener(CampaignAdapter adapter, CampaignInfo info, String linkText, int orderPriority) {
        this.kind = 0;
        this.holder = adapter;
        this.info = info;
        this.text = linkText;
        this.position = orderPriority;
    }

    public CampaignClickListener(RewardCardBinder binder, RewardViewHolder holder, int day, String dayLabel) {
        this.kind = 1;
        this.holder = binder;
        this.info = holder;
        this.position = day;
        this.text = dayLabel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CampaignAdapter adapter = (CampaignAdapter) this.holder;
                CampaignInfo info = (CampaignInfo) this.info;
                int achievedTarget = info.getAchievedTarget();
                int campaignTarget = info.getCampaignTarget();
                Context context = adapter.context;
                adapter.dialog = new BottomSheetDialog(context);
                Window window = adapter.dialog.getWindow();
                Objects.requireNonNull(window);
                ViewGroup rootView = (ViewGroup) window.getDecorView().getRootView();
                View dialogView = LayoutInflater.from(context).inflate(R.layout.campaign_status_dialog, rootView, false);
                adapter.dialog.setContentView(dialogView);
                adapter.dialog.show();
                RelativeLayout inprogressView = dialogView.findViewById(R.id.inprogressView);
                TextView evidenceText = dialogView.findViewById(R.id.evidenceTextview);
                TextView dateText = dialogView.findViewById(R.id.date);
                TextView completedHead = dialogView.findViewById(R.id.completedHead);
                TextView completedDate = dialogView.findViewById(R.id.completedDate);
                TextView tvAchived = dialogView.findViewById(R.id.achivedTarget);
                TextView tvTarget = dialogView.findViewById(R.id.targetCount);
                TextView link = dialogView.findViewById(R.id.linkTxt);
                ProgressBar progressBarDialog = dialogView.findViewById(R.id.myProgress);
                ImageView imgViewDialog = dialogView.findViewById(R.id.thumnailsView);
                adapter.recyclerView = dialogView.findViewById(R.id.evidenceSlidesView);
                adapter.applyScoreStyle(evidenceText, this.position);

                dateText.setText(info.getCampaignCreatedAt());
                completedDate.setVisibility(info.getCampaignStatus().equals("completed") ? View.VISIBLE : View.INVISIBLE);
                completedHead.setVisibility(info.getCampaignStatus().equals("completed") ? View.VISIBLE : View.INVISIBLE);
                inprogressView.setVisibility(info.getCampaignStatus().equals("inprogress") ? View.VISIBLE : View.GONE);
                completedDate.setText(info.getCampaignCompletedAt());
                tvAchived.setText(String.valueOf(achievedTarget));
                tvTarget.setText(String.valueOf(campaignTarget));
                String linkText = this.text;
                link.setText(linkText);
                progressBarDialog.setMax(campaignTarget);
                progressBarDialog.setProgress(achievedTarget);
                progressBarDialog.setProgressTintList(ColorStateList.valueOf(Color.RED));
                Glide.with(context).load(AppConstants.YOUTUBE_THUMBNAIL_URL + AppHelperUtils.extractYoutubeId(info.getCampaignVideoLink()) + "/0.jpg")
                        .placeholder(R.drawable.placeholder).into(imgViewDialog);
                AppHelperUtils.checkNetworkThen(context, new VideoFetchTask(adapter, info.getCampaignId(), info.getUserId(), linkText, String.valueOf(adapter.attempts)));
                dialogView.findViewById(R.id.cancelDialog).setOnClickListener(
                        new app.fenlatro.follow.customsManager.TargetActionClickListener(adapter, 2));
                break;
            default:
                RewardCardBinder binder = (RewardCardBinder) this.holder;
                RewardAdapter rewardAdapter = (RewardAdapter) binder.host;
                Context ctx = rewardAdapter.context;
                int userId = UserPrefs.getUserIDPref();
                String lastId = String.valueOf(0);
                int rowId = this.position;
                RewardViewHolder holder = (RewardViewHolder) this.info;
                AppHelperUtils.submitDailyRewardClaim(ctx, userId, lastId, new RewardCardBinder(binder, holder, rowId, this.text));
        }
    }
}
