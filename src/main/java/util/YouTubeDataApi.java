package util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** YouTube Data API look-ups for the SEO check, and the television device category ViewTaskHandler reads. */
public final class YouTubeDataApi {

    /** UiModeManager's television mode stands for this category (any other mode is 2). */
    public static final int televisionMode = 1;

    private YouTubeDataApi() {
    }

    /** The "items" of the video's snippet, contentDetails and statistics (empty when the id is unknown). */
    public static JSONArray fetchVideoItems(String videoId, String apiKey) throws IOException, JSONException {
        URL url = new URL("https://www.googleapis.com/youtube/v3/videos?part=snippet,contentDetails,statistics&id="
                + URLEncoder.encode(videoId, "UTF-8") + "&key=" + URLEncoder.encode(apiKey, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)).getJSONArray("items");
        } finally {
            connection.disconnect();
        }
    }
}
