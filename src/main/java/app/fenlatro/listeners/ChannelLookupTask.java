/*
 * Resolves the channel of the fragment's current video, then either opens the video or submits it.
 * The two steps are one Runnable chosen by kind. Kind 0 does the lookup, stores the channel id on
 * the fragment and the title in preferences, then posts a kind 1 copy of itself to the main
 * looper. Kind 1 checks sign-in and the list of already added videos.
 */
package app.fenlatro.listeners;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.AddedVideoUrlInfo;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;

import signin.CallbackHandler;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One instance carries everything both steps need, so the kind 0 step can rebuild itself as kind 1
 * with the same fragment, list and link.
 */
public final class ChannelLookupTask implements Runnable {
    public final int kind;
    public final DashboardFragment fragment;
    public final ArrayList videoList;
    public final String videoLink;

    public ChannelLookupTask(DashboardFragment fragment, ArrayList videoList, String videoLink, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.videoList = videoList;
        this.videoLink = videoLink;
    }

    @Override
    public final void run() {


        switch (kind) {
            case 0:

                // Resolve channel data in the background, then continue on the main thread
                DashboardFragment dashboardFragment = fragment;
                final String videoId = AppHelperUtils.extractYoutubeId(dashboardFragment.videoUrl);
                final String[] youtubeData = AppHelperUtils.fetchVideoInfo(videoId);

                // The channel id must be stored here, before the main-thread step is posted,
                // because that step sends fragment.channelId with the submit request.
                dashboardFragment.channelId = youtubeData[0];
                String channelTitle = youtubeData[1];
                UserPrefs.prefs.edit().putString("userChannelName", channelTitle).apply();
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new ChannelLookupTask(dashboardFragment, videoList, videoLink, 1));
                break;
            default:
                DashboardFragment currentFragment = fragment;
                if (UserPrefs.getUserIDPref() != 0) {
                    // Open the video directly if it was already added, otherwise submit it first
                    Iterator<AddedVideoUrlInfo> it = videoList.iterator();
                    while (true) {
                        // An empty list, or one with no matching link, ends here, so the link is
                        // submitted rather than opened; the match against fragment.videoUrl
                        // ignores case.
                        if (!it.hasNext()) {
                            AppHelperUtils.submitVideoLinkRequest(currentFragment.context, currentFragment.activity, "forSEOScore", null, UserPrefs.getUserIDPref(), currentFragment.videoUrl, videoLink, currentFragment.channelId, "", String.valueOf(1), new CallbackHandler(2, currentFragment, videoLink));
                            break;
                        } else if (it.next().getAddedVideoLink().equalsIgnoreCase(currentFragment.videoUrl)) {
                            currentFragment.openVideo(currentFragment.videoUrl, videoLink);
                            break;
                        }
                    }
                } else {
                    Toast.makeText(currentFragment.context, R.string.currently_sign_out, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
