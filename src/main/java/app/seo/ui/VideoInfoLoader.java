/*
 * Fetches a video's details and scores its SEO in two steps, each run by its own instance. The
 * mode-1 instance runs on a background executor. It reads the API key from UserPrefs, asks
 * YouTubeDataApi for the video and builds a scored VideoSeoStats, or null on any failure. It then
 * posts a mode-0 instance, carrying that result and the same fields, to the main-thread Handler it
 * holds. The mode-0 instance caches the stats, shows the detail dialog, updates the row's score
 * text and color, and submits the score; a null result only shows a toast.
 */
package app.seo.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import app.video.VideoSeoStats;
import app.fenlatro.follow.R;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;

import androidx.core.content.ContextCompat;

import util.YouTubeDataApi;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class VideoInfoLoader  implements Runnable {
    public final Object payload; // Can be either VideoSeoStats or Handler
    public final int mode;       // Defines the mode (0 = UI update, 1 = fetch)

    public final String videoId;
    public final Activity activity;
    public final Context context;
    public final String videoUrl;
    public final String videoLink;
    public final int attempt;
    /**
     * May be null; mode 0 checks it before writing to it.
     */
    public final TextView scoreView;

    // Constructor for UI update mode (mode = 0)
    public VideoInfoLoader(VideoSeoStats info
            , String videoId, Activity activity, Context context, String videoUrl, String videoLink, int attempt, TextView scoreView) {

        this.mode = 0;
        this.payload = info;
        this.videoId=videoId;
        this.activity=activity;
        this.context=context;
        this.videoUrl=videoUrl;
        this.videoLink=videoLink;
        this.attempt=attempt;
        this.scoreView=scoreView;
    }

    /**
     * The mode-0 instance built in run keeps videoUrl and videoLink in the same slots.
     */
    public VideoInfoLoader(String videoId, Handler mainHandler, Activity activity, Context context, String videoUrl, String videoLink, int attempt, TextView scoreView) {
        this.mode = 1;
        this.payload = mainHandler;
        this.videoId = videoId;
        this.activity = activity;
        this.context = context;
        this.videoUrl = videoUrl;
        this.videoLink = videoLink;
        this.attempt = attempt;
        this.scoreView = scoreView;


    }

    @SuppressLint("DefaultLocale")
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Null here means the mode-1 fetch failed or returned no item.
                VideoSeoStats info = (VideoSeoStats) payload;
                if (info != null) {
                    SharedPreferences.Editor editor = UserPrefs.prefs.edit();
                    String statsJson = new Gson().toJson(info);
                    // Stored under videoId, the same string the click handler passes to
                    // getStoredSeoStats, so the next tap reuses this result.
                    editor.putString(videoId, statsJson);
                    editor.apply();

                    CampaignAdapter.showSeoDetailDialog(activity, context, videoUrl, info,videoLink,attempt);
                    if (scoreView != null) {
                        int seoScore = info.getSeoScore();
                        // The text gets a leading space and a percent sign: a score of 80 becomes
                        // " 80%".
                        String scoreText = " " + seoScore+ "%";
                        scoreView.setText(scoreText);
                        // Scores of 60 or less and of 90 or more get their own colors. Scores from
                        // 61 to 89 keep the view's current color, so 80 is left unchanged.
                        if(seoScore<=60){
                            scoreView.setTextColor(ContextCompat.getColor(context,R.color.primary));
                        }
                        if(seoScore>=90){
                            scoreView.setTextColor(ContextCompat.getColor(context,R.color.primary_btn_land));
                        }
                    }

                    int userID = UserPrefs.getUserIDPref();

                    // The id is extracted again from videoLink instead of reusing videoId. attempt
                    // is sent as text, so 2 becomes "2".
                    AppHelperUtils.submitSeoScoreUpdate(context,userID,info.getSeoScore(),false,AppHelperUtils.extractYoutubeId(videoLink),
                            String.valueOf(attempt));
                } else {
                    Toast.makeText(context, R.string.failed_to_load_video_info, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                String apiKey = UserPrefs.getYouApi();

                VideoSeoStats fetchedStats = null;
                JSONArray items;
                try {

                    // Any exception in this block, such as a network error or missing JSON key,
                    // leaves fetchedStats null, and mode 0 then shows the failure toast.
                    items = YouTubeDataApi.fetchVideoItems(videoId, apiKey);

                    // An empty array also leaves fetchedStats null.
                    if (items.length() > 0) {
                        // Only the first returned item is used.
                        JSONObject video = items.getJSONObject(0);
                        JSONObject snippet = video.getJSONObject("snippet");
                        JSONObject contentDetails = video.getJSONObject("contentDetails");
                        JSONObject statistics = video.getJSONObject("statistics");

                        // Extract the title from the "title" field of the "snippet" object
                        String videoTitle = snippet.optString("title", "");
                        String channelName = snippet.optString("channelTitle", "");
                        String publishedAt = snippet.optString("publishedAt", "");
                        // Keeps the first ten characters, the date part of an ISO 8601 timestamp.
                        // A shorter value, such as the empty default, throws
                        // StringIndexOutOfBoundsException, which the catch turns into a null
                        // result.
                        String publishedDate = publishedAt.substring(0, 10);
                        String videoDescription = snippet.optString("description", "");
                        JSONArray tagsArray = snippet.optJSONArray("tags");
                        // A missing definition counts as "sd", which earns no HD points.
                        String videoDefinition = contentDetails.optString("definition", "sd");
                        // Each count falls back to 0 when the field is absent or not numeric.
                        int viewCount = statistics.optInt("viewCount", 0);
                        int likeCount = statistics.optInt("likeCount", 0);
                        ArrayList<String> tags = new ArrayList<>();
                        // A video without tags keeps an empty list, which leaves both tag checks
                        // below false.
                        if (tagsArray != null) {
                            for (int i = 0; i < tagsArray.length(); i++) {
                                tags.add(tagsArray.getString(i));
                            }
                        }


                        // Case-insensitive substring tests in which one matching tag is enough.
                        // The loop stops at the first match.
                        boolean tagKeywordInTitle = false;
                        for (String tag : tags) {
                            if (videoTitle.toLowerCase().contains(tag.toLowerCase())) {
                                tagKeywordInTitle = true;
                                break;
                            }
                        }
                        boolean tagKeywordInDescription = false;
                        for (String tag : tags) {
                            if (videoDescription.toLowerCase().contains(tag.toLowerCase())) {
                                tagKeywordInDescription = true;
                                break;
                            }
                        }
                        boolean titleWordsInDescription = false;
                        // The title is split on single spaces, and each word is tested
                        // case-insensitively against the description. The first hit ends the loop.
                        for (String word : videoTitle.split(" ")) {
                            if (videoDescription.toLowerCase().contains(word.toLowerCase())) {
                                titleWordsInDescription = true;
                                break;
                            }
                        }

                        int seoScore = 0;

                         // Built from the id and a fixed maxresdefault file name, not from the
                         // response.
                         String thumbnailUrl = AppConstants.YOUTUBE_THUMBNAIL_URL +videoId+ "/maxresdefault.jpg";



                        // Each of five criteria adds 20, so the score is a multiple of 20 from 0
                        // to 100. Tags count only when there are at least six. Example: HD, seven
                        // tags, a tag in the title, no tag in the description and a title word in
                        // the description give 80.
                        if (videoDefinition.equals("hd"))
                            seoScore += 20;
                        if (!tags.isEmpty() && tags.size() > 5)
                            seoScore += 20;
                        if (tagKeywordInTitle)
                            seoScore += 20;
                        if (tagKeywordInDescription)
                            seoScore += 20;
                        if (titleWordsInDescription)
                            seoScore += 20;

                        // 100 is graded A+, 80 is A, 60 is B, 40 is C, and 20 or 0 is D.
                        String seoGrade = seoScore >= 100 ? "A+" : seoScore >= 80 ? "A" : seoScore >= 60 ? "B" : seoScore >= 40 ? "C" : "D";


                        fetchedStats = new VideoSeoStats();
                        fetchedStats.setVideoTitle(videoTitle);
                        fetchedStats.setChannelTitle(channelName);
                        fetchedStats.setPublishedDate(publishedDate);
                        fetchedStats.setThumbnailUrl(thumbnailUrl);
                        fetchedStats.setDescription(videoDescription);
                        fetchedStats.setViewCount(viewCount);

                        fetchedStats.setLikeCount(likeCount);
                        // Set to true for every fetched video, whatever the response contains.
                        fetchedStats.setHdThumbnailAvailable(true);
                        fetchedStats.setHdVideoAvailable(videoDefinition.equals("hd"));
                        fetchedStats.setTags(tags);
                        fetchedStats.setTagsPresent(!tags.isEmpty());
                        fetchedStats.setTagKeywordInTitle(tagKeywordInTitle);
                        fetchedStats.setTagKeywordInDescription(tagKeywordInDescription);
                        fetchedStats.setTitleWordsInDescription(titleWordsInDescription);
                        fetchedStats.setSeoScore(seoScore);
                        fetchedStats.setSeoGrade(seoGrade);
                        // Splits on runs of whitespace, so "one  two\nthree" counts 3. An empty
                        // description counts 1, because splitting an empty string yields one empty
                        // element.
                        fetchedStats.setFakeDescriptionWordCount(videoDescription.split("\\s+").length);
                    }
                } catch (Exception ignored) {
                    fetchedStats = null;
                }

                Handler mainHandler = (Handler)payload;
                // A new mode-0 instance carries the result and the same fields, so the cache
                // write, the dialog and the view updates all run on the main thread.
                Runnable task = new VideoInfoLoader(fetchedStats, videoId, activity,context,videoUrl,videoLink,attempt,scoreView);
                mainHandler.post(task);
                break;
        }

    }
}
