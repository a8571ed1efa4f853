/*
 * Handles taps on SEO controls in two modes, fixed by which constructor is called. Mode 0 opens
 * the SEO checklist dialog with the default tips. Mode 1 reads the first logged-in user's
 * seoLimit. If the limit is at least 50, it submits the stored score for the video and opens a
 * support request that asks for SEO help with the video URL.
 */
package app.seo.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.video.VideoSeoStats;
import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;

import java.util.List;

public final  class SeoClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;
   public final String videoUrl;
    public final Context context;
    public final int attempt;

    /**
     * Chosen when a Context comes first and an Activity second; the other constructor takes them
     * in reverse order. Passing an Activity in both positions matches both constructors, so the
     * call does not compile.
     */
    public SeoClickListener(Context context, Activity activity, String videoUrl, int attempt) {
        this.mode = 0;
        this.context = context;
        this.activity = activity;
        this.videoUrl = videoUrl;
        this.attempt = attempt;
    }

    /**
     * Mode 1 is selected by passing the Activity first.
     */
    public SeoClickListener(Activity activity, Context context, String videoUrl, int attempt) {
        this.mode = 1;
        this.activity = activity;
        this.context = context;
        this.videoUrl = videoUrl;
        this.attempt = attempt;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:


                CampaignAdapter.showSeoChecklistDialog(context, activity, CampaignAdapter.getDefaultTips(context), videoUrl, attempt);
                break;
            default:

                List<UserOnLogin> loggedInUsers = AppConstants.loggedInUsers;
                int seoLimit = loggedInUsers.get(0).getSeoLimit();

                // Limits 0 through 49 only show a toast. A limit of 50 or more proceeds.
                if (seoLimit < 50) {

                    Toast.makeText(activity, R.string.seo_analysis_limit, Toast.LENGTH_LONG).show();

                } else {
                    // getSeoScore is read without a null check, so stats must already be stored
                    // under the id extracted from videoUrl.
                    VideoSeoStats videoSeoStats = UserPrefs.getStoredSeoStats(AppHelperUtils.extractYoutubeId(videoUrl));
                    int userID = UserPrefs.getUserIDPref();
                    int seoScoreResult = videoSeoStats.getSeoScore();
                    String videoId = AppHelperUtils.extractYoutubeId(videoUrl);
                    // attempt is sent as a string. For example, attempt 3 becomes "3".
                    String attemptText = String.valueOf(attempt);
                    // The flag is true here, while VideoInfoLoader passes false for the same call.
                    AppHelperUtils.submitSeoScoreUpdate(context, userID, seoScoreResult, true, videoId, attemptText);

                    String subject = "SEO";
                    String message = "\n I need SEO for video: \n" + videoUrl;
                    String videoStatus = "";
                    // The message puts the full video URL after a fixed line, so support receives
                    // the link itself rather than the extracted id.
                    AppHelperUtils.openSupport(subject, context, activity, UserPrefs.getUserIDPref(), 0, videoUrl, message, videoStatus);
                }
                break;
        }
    }
}
