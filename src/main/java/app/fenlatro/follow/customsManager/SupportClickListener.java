package app.fenlatro.follow.customsManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.video.VideoSeoStats;

/**
 * Asks the support team, through openSupport (WhatsApp when online support is active, else
 * e-mail). Built with a video's SEO result (the SEO detail sheet's footer): an "SEO" request for
 * that video, recorded with its score first. Built with the support dialog and its preset messages
 * (AppHelperUtils.showSupportDialog): the dialog closes and message[index] goes as a general
 * request.
 */
public final class SupportClickListener implements View.OnClickListener {
    public final Context context;
    public final Activity activity;
    public final VideoSeoStats stats;
    public final String videoLink;
    public final int totalTarget;
    public final Dialog dialog;
    public final String[] messages;
    public final int index;

    public SupportClickListener(Context context, VideoSeoStats stats, Activity activity, String videoLink, int totalTarget) {
        this.context = context;
        this.activity = activity;
        this.stats = stats;
        this.videoLink = videoLink;
        this.totalTarget = totalTarget;
        this.dialog = null;
        this.messages = null;
        this.index = 0;
    }

    public SupportClickListener(Dialog dialog, String[] messages, int index, Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        this.stats = null;
        this.videoLink = "";
        this.totalTarget = 0;
        this.dialog = dialog;
        this.messages = messages;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int userId = UserPrefs.getUserIDPref();
        if (dialog == null) {
            AppHelperUtils.submitSeoScoreUpdate(context, userId, stats.getSeoScore(), true,
                    AppHelperUtils.extractYoutubeId(videoLink), String.valueOf(totalTarget));
            AppHelperUtils.openSupport("SEO", context, activity, userId, 0, videoLink,
                    "\n I need SEO for video: \n" + videoLink, "");
            return;
        }
        dialog.dismiss();
        AppHelperUtils.openSupport("GeneralSupport", context, activity, userId, 0, "", messages[index], "");
    }
}
