/*
 * Fetches update metadata over HTTP into an UpdateInfo, and can later unregister a broadcast
 * receiver from the activity it was built with.
 */
package app.fenlatro.follow.customsManager;

import app.fenlatro.follow.adModels.UpdateInfo;
import app.fenlatro.follow.afFragments.MainActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public final class UpdateChecker {

    public final MainActivity   activity;
    public final OkHttpClient   client = new OkHttpClient();
    public       String          pendingUrl           = null;
    public       UpdateDownloadReceiver             receiver             = null;

    public       long            downloadId               = -1L;

    public UpdateChecker(MainActivity activity) {
        this.activity = activity;
    }
    
    // Güncelleme bilgisini senkron olarak çeker; hata durumunda null döner
    public final UpdateInfo fetchUpdateInfo () {
        Request req = new Request.Builder()
                .url("https://updates.example/abb/update.json")
                .get().build();
        // execute blocks the calling thread, and on Android's main thread it throws
        // NetworkOnMainThreadException, which the catch turns into null; try-with-resources closes
        // the Response on every path.
        try (Response resp = client.newCall(req).execute()) {
            if (!resp.isSuccessful() || resp.body() == null) return null;
            JSONObject obj = new JSONObject(resp.body().string());
            UpdateInfo info = new UpdateInfo();
            // Missing keys fall back to 0, empty strings and false, so an empty JSON object still
            // yields an UpdateInfo.
            info.latestVersionCode = obj.optInt("latestVersionCode", 0);
            info.latestVersionName = obj.optString("latestVersionName", "");
            info.apkUrl            = obj.optString("apkUrl", "");
            info.changelog         = obj.optString("changelog", "");
            info.force             = obj.optBoolean("force", false);
            return info;
        } catch (Exception e) { return null; }
    }
    
    public final void unregister () {
        try {
            if (receiver != null) {
                // The field is cleared only after a successful unregister. If unregisterReceiver
                // throws, as it does for a receiver that was never registered, the exception is
                // swallowed and the field keeps its value.
                activity.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception ignored) {}
    }
}
