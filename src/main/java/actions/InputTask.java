package actions;

import android.widget.EditText;

import java.util.ArrayList;

import app.boost.BoostFragment;
import app.boost.CampaignLoadTask;
import app.fenlatro.follow.customsManager.ActionCallback;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.listeners.ChannelLookupTask;
import app.fenlatro.listeners.DashboardFragment;

/**
 * A checked YouTube link, once the network is there. Kind 5 (dashboard SEO sheet) looks the video
 * up and opens or adds it for the SEO check; kind 6 (Boost search) does the same for a new
 * campaign. addedVideos holds the user's added videos, so a known link is not added twice.
 */
public final class InputTask implements ActionCallback {
    public final Object owner;
    public final int kind;
    public final Object input;
    public final ArrayList addedVideos;

    public InputTask(DashboardFragment fragment, int kind, EditText input, ArrayList addedVideos) {
        this.owner = fragment;
        this.kind = kind;
        this.input = input;
        this.addedVideos = addedVideos;
    }

    public InputTask(BoostFragment fragment, int kind, String input, ArrayList addedVideos) {
        this.owner = fragment;
        this.kind = kind;
        this.input = input;
        this.addedVideos = addedVideos;
    }

    @Override
    public void onComplete() {
        if (kind == 5) {
            DashboardFragment fragment = (DashboardFragment) owner;
            fragment.videoUrl = ((EditText) input).getText().toString().trim();
            String videoId = AppHelperUtils.extractYoutubeId(fragment.videoUrl);
            new Thread(new ChannelLookupTask(fragment, addedVideos, videoId, 0)).start();
        } else {
            BoostFragment fragment = (BoostFragment) owner;
            fragment.videoId = ((String) input).trim();
            String videoId = AppHelperUtils.extractYoutubeId(fragment.videoId);
            new Thread(new CampaignLoadTask(fragment, addedVideos, fragment.videoId, videoId, 0)).start();
        }
    }
}
