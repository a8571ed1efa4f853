/*
 * Extracts a video id from a video URL at construction time, then on demand fetches title, author
 * and thumbnail details from the YouTube oEmbed endpoint into public fields. Text fields start as
 * empty strings and keep those values until fetch succeeds. maxResThumbnailUrl is built from the
 * id alone, with no network call. fetch performs blocking network I/O on the calling thread.
 */
package app.video;

import app.fenlatro.follow.customsManager.AppConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public final class VideoMetadataFetcher {
    public String authorName;
    public String authorUrl;
    public String maxResThumbnailUrl;
    public String providerName;
    public String providerUrl;
    public String thumbnailUrl;
    public String title;
    /**
     * Null when the URL was null, empty or had no recognizable id; in that case fetch returns
     * false without connecting.
     */
    public final String videoId;
    public final String videoUrl;

    public VideoMetadataFetcher(final String videoUrl) {
        this.title = "";
        this.authorName = "";
        this.authorUrl = "";
        this.thumbnailUrl = "";
        this.maxResThumbnailUrl = "";
        this.providerName = "";
        this.providerUrl = "";
        this.videoUrl = videoUrl;
        String videoId = null;
        if (videoUrl != null) {
            try {
                if (!videoUrl.isEmpty()) {
                    // Short links carry the id in the path, others in the v= query parameter
                    if (videoUrl.contains("youtu.be/")) {
                        videoId = videoUrl.substring(videoUrl.lastIndexOf("/") + 1).split("\\?")[0];
                    }
                    else {
                        final String[] urlParts = videoUrl.split("\\?");
                        if (urlParts.length > 1) {
                            for (final String param : urlParts[1].split("&")) {
                                if (param.startsWith("v=")) {
                                    videoId = param.substring(2);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            catch (Exception ex) {}
        }
        this.videoId = videoId;
        if (this.videoId != null) {
            // Derived only from the id, so it is set even if fetch never runs or fails.
            this.maxResThumbnailUrl = AppConstants.YOUTUBE_THUMBNAIL_URL + this.videoId + "/maxresdefault.jpg";
        }
    }

    private HttpURLConnection getHttpURLConnection() throws IOException {
        // The id is placed into a fixed watch URL, so the request uses that form even when the
        // input was a short link.
        final String oembedUrl = "https://www.youtube.com/oembed?url=https://www.youtube.com/watch?v=" + this.videoId + "&format=json";
        final URL url = new URL(oembedUrl);
        final HttpURLConnection httpURLConnection = (HttpURLConnection)url.openConnection();
        httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
        httpURLConnection.setRequestProperty("Accept", "application/json");
        // Each timeout is ten seconds; a timeout throws, and fetch turns that into false.
        httpURLConnection.setConnectTimeout(10000);
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.connect();
        return httpURLConnection;
    }

    public final boolean fetch() {
        HttpURLConnection httpURLConnection = null;
        try {
            if (this.videoId == null) {
                System.out.println("Invalid Video ID!");
                return false;
            }
            httpURLConnection = this.getHttpURLConnection();
            // Any status other than 200 returns false before the body is read.
            if (httpURLConnection.getResponseCode() != 200) {
                return false;
            }
            final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            final StringBuilder sb = new StringBuilder();
            // Lines are joined without separators; newlines outside strings are only whitespace in
            // JSON.
            while (true) {
                final String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
            }
            bufferedReader.close();
            final String json = sb.toString();
            // Malformed JSON throws here and yields false, leaving every field as it was.
            final JSONObject jsonObject = new JSONObject(json);
            // optString turns any missing key into an empty string.
            this.title = jsonObject.optString("title", "");
            this.authorName = jsonObject.optString("author_name", "");
            this.authorUrl = jsonObject.optString("author_url", "");
            this.thumbnailUrl = jsonObject.optString("thumbnail_url", "");
            this.providerName = jsonObject.optString("provider_name", "");
            this.providerUrl = jsonObject.optString("provider_url", "");
            return true;
        }
        catch (Exception ex) {
            // Every failure, from network errors to JSON parsing, collapses into false with no
            // detail kept.
            return false;
        }
        finally {
            // Disconnecting also closes the response stream, on every return.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    public final String getAuthorName() {
        return this.authorName;
    }

    public final String getAuthorUrl() {
        return this.authorUrl;
    }

    public final String getMaxResThumbnailUrl() {
        return this.maxResThumbnailUrl;
    }

    public final String getProviderName() {
        return this.providerName;
    }

    public final String getProviderUrl() {
        return this.providerUrl;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getVideoId() {
        return this.videoId;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }
}
