/*
 * Runnable that caches a VideoSeoStats as JSON in UserPrefs under prefKey and then shows it
 * through CampaignAdapter.showFakeSeoDialog. Both steps run on whichever thread runs this task.
 */
package app.seo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.video.VideoSeoStats;
import app.fenlatro.follow.customsManager.UserPrefs;

import com.google.gson.Gson;

public final class SaveVideoInfoTask implements Runnable {
    public final String prefKey;
    public final VideoSeoStats info;
    public final Activity activity;
    public final Context context;
    public final String videoUrl;
    public final String videoLink;
    public final int attempt;

    public SaveVideoInfoTask(String prefKey, VideoSeoStats videoInfo, Activity activity, Context context, String videoUrl, String videoLink, int attempt) {
        this.prefKey = prefKey;
        this.info = videoInfo;
        this.activity = activity;
        this.context = context;
        this.videoUrl = videoUrl;
        this.videoLink = videoLink;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        // Save the result as JSON, then show the dialog
        SharedPreferences.Editor editor = UserPrefs.prefs.edit();
        // Gson serializes the object's fields. A null info becomes the string "null".
        String statsJson = new Gson().toJson(info);
        editor.putString(prefKey, statsJson);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so a
        // read right after sees the new value.
        editor.apply();

        // Shown after the save, so the stats are already cached when the dialog appears.
        CampaignAdapter.showFakeSeoDialog(activity, context, videoUrl, info, videoLink, attempt);
    }
}
