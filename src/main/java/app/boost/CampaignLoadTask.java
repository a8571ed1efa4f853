/*
 * Runs the two stages of adding a campaign for the fragment's current video. Type 0 fetches the
 * video's title and channel name, keeps the title in headerText, saves the channel name to
 * preferences, then posts a type 1 copy of itself. Type 1 reopens the boost sheet if the video was
 * already added, and otherwise submits a new campaign request. Stage 1 reads the headerText that
 * stage 0 wrote, so the stages must run in that order.
 */
package app.boost;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.support.AdHost;
import app.fenlatro.follow.R;
import app.fenlatro.follow.adModels.AddedVideoUrlInfo;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;

import java.util.ArrayList;
import java.util.Iterator;

public final class CampaignLoadTask implements Runnable {

   public final int type;
   public final BoostFragment fragment;
   public final ArrayList addedVideos;
   public final String detail;
   public final String extraDetail;

   public CampaignLoadTask(BoostFragment fragment, ArrayList addedVideos, String detail, String extraDetail, int type) {
      this.type = type;
      this.fragment = fragment;
      this.addedVideos = addedVideos;
      this.detail = detail;
      this.extraDetail = extraDetail;
   }

   @Override
   public final void run() {
      BoostFragment owner;
      // Any type other than 0 runs the second stage.
      switch(type) {
         case 0:
            owner = this.fragment;
            String[] info = AppHelperUtils.fetchVideoInfo(AppHelperUtils.extractYoutubeId(owner.videoId));
            owner.headerText = info[0];
            String channelName = info[1];
            SharedPreferences.Editor editor = UserPrefs.prefs.edit();
            editor.putString("userChannelName", channelName);
            editor.apply();
            // The follow-up always runs on the main looper, so its toasts and sheets are shown on
            // the UI thread whichever thread ran this stage.
            new Handler(Looper.getMainLooper()).post(new CampaignLoadTask(owner, this.addedVideos, this.detail, this.extraDetail, 1));
            break;
         default:
            owner = this.fragment;
            // A user id of 0 only shows the expired-session toast; no video is checked and no
            // request is sent.
            if (UserPrefs.getUserIDPref() != 0) {
               Iterator iterator = this.addedVideos.iterator();

               while(true) {
                  if (!iterator.hasNext()) {
                     // Reached only after the whole list has been scanned with no match, so at
                     // most one request is sent per run.
                     AppHelperUtils.submitVideoLinkRequest(owner.context, owner.activity, "forAddingNewCampaign", owner.followersDialog, UserPrefs.getUserIDPref(), this.detail, this.extraDetail, owner.headerText, BoostFragment.sortType, String.valueOf(owner.multiplier), new AdHost(owner, 29));
                     break;
                  }

                  // the video was already added: show the boost sheet for the current sort type instead
                  if (((AddedVideoUrlInfo)iterator.next()).getAddedVideoLink().equalsIgnoreCase(owner.videoId)) {
                     // A sortType other than these three shows nothing and sends no request; a
                     // null sortType throws.
                     switch(BoostFragment.sortType) {
                     case "likes":
                        owner.showBoostSheet(owner.context, "likes");
                        break;
                     case "views":
                        owner.showBoostSheet(owner.context, "views");
                        break;
                     case "subscribers":
                        owner.showBoostSheet(owner.context, "subscribers");
                        break;
                     default:
                        break;
                     }
                     break;
                  }
               }
            } else {
               Toast.makeText(owner.context, R.string.oops_your_session_is_expired_login_again, Toast.LENGTH_SHORT).show();
            }
      }

   }
}
