package app.seo.ui;

import android.app.Activity;
import android.content.Context;

import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;

import common.ActivityRunnable;

import app.video.VideoMetadataFetcher;
import app.video.VideoSeoStats;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public final class SeoAnalysisTask implements Runnable {
    public final String videoUrl;
    public final Context context;
    public final String videoLink;
    public final int attempt;
    public final Activity activity;
    public final String prefKey;

    public SeoAnalysisTask(String videoUrl, Context context, String videoLink, int attempt, Activity activity, String prefKey) {
        this.videoUrl = videoUrl;
        this.context = context;
        this.videoLink = videoLink;
        this.attempt = attempt;
        this.activity = activity;
        this.prefKey = prefKey;
    }

    @Override
    public final void run() {
        boolean hdThumbnailAvailable;
        VideoMetadataFetcher videoMetadataFetcher = new VideoMetadataFetcher(videoUrl);
        boolean fetched = videoMetadataFetcher.fetch();
        boolean titleWordsInDescription = false;
        try {
            // HEAD request to see whether a max-resolution thumbnail exists
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(AppConstants.YOUTUBE_THUMBNAIL_URL + videoMetadataFetcher.videoId + "/maxresdefault.jpg").openConnection();
            httpURLConnection.setRequestMethod("HEAD");
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            hdThumbnailAvailable = httpURLConnection.getResponseCode() == 200;
        } catch (Exception e) {
            hdThumbnailAvailable = false;
        }
        if (!fetched) {
            activity.runOnUiThread(new ActivityRunnable(activity, 1));
            return;
        }
        Random random = new Random();
        boolean hdVideoAvailable = random.nextInt(100) < 80;
        boolean tagsPresent = random.nextInt(100) < 70;
        boolean tagKeywordInTitle = random.nextInt(100) < 60;
        boolean tagKeywordInDescription = random.nextInt(100) < 50;
        if (random.nextInt(100) < 60) {
            titleWordsInDescription = true;
        }
        int seoScore = random.nextInt(51) + 10;
        String[] grades = {"A", "B+", "B", "C+"};
        String seoGrade = grades[random.nextInt(4)];
        List tags = Arrays.asList("SEO Tips", "YouTube Growth", "2025 Trends", "Subscribe Boost", "Algorithm Hack", "Monetization", "Engagement Tricks", "Social Boost", "Viral Growth", "Channel Boost");
        Collections.shuffle(tags);
        List fakeTags = tags.subList(0, random.nextInt(5) + 5);
        int fakeDescriptionWordCount = random.nextInt(201) + 100;
        VideoSeoStats videoSeoStats = new VideoSeoStats();
        videoSeoStats.setVideoTitle(videoMetadataFetcher.getTitle());
        videoSeoStats.setChannelTitle(videoMetadataFetcher.getAuthorName());
        videoSeoStats.setPublishedDate("2021-07-04");
        videoSeoStats.setThumbnailUrl(videoMetadataFetcher.getThumbnailUrl());
        videoSeoStats.setHdThumbnailAvailable(hdThumbnailAvailable);
        videoSeoStats.setHdVideoAvailable(hdVideoAvailable);
        videoSeoStats.setTagsPresent(tagsPresent);
        videoSeoStats.setTagKeywordInTitle(tagKeywordInTitle);
        videoSeoStats.setTagKeywordInDescription(tagKeywordInDescription);
        videoSeoStats.setTitleWordsInDescription(titleWordsInDescription);
        videoSeoStats.setSeoScore(seoScore);
        videoSeoStats.setSeoGrade(seoGrade);
        videoSeoStats.setFakeTags(fakeTags);
        videoSeoStats.setFakeDescriptionWordCount(fakeDescriptionWordCount);
        videoSeoStats.setRanking(false);
        int userIDPref = UserPrefs.getUserIDPref();
        String linkVideoId = AppHelperUtils.extractYoutubeId(videoLink);
        String attemptText = String.valueOf(attempt);
        AppHelperUtils.submitSeoScoreUpdate(context, userIDPref, seoScore, false, linkVideoId, attemptText);
        activity.runOnUiThread(new SaveVideoInfoTask(prefKey, videoSeoStats, activity, context, videoUrl, videoLink, attempt));
    }
}
