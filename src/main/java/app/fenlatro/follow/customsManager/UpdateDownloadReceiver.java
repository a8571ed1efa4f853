/*
 * Reacts to the download-complete broadcast for the id stored in UpdateChecker, clears the
 * checker's download state and opens the downloaded APK with an ACTION_VIEW install intent.
 */
package app.fenlatro.follow.customsManager;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Hears the update APK's download finish (UpdateChecker.downloadId holds its download id) and
 * hands the file to the package installer.
 */
public final class UpdateDownloadReceiver extends BroadcastReceiver {
    public static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    public final UpdateChecker checker;

    public UpdateDownloadReceiver(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        // Broadcasts for other downloads return here and leave the checker's state untouched.
        if (id != checker.downloadId) return;
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // This is null when the download failed or is missing. The state is still cleared below,
        // so a failed download ends without an install prompt.
        Uri apk = manager.getUriForDownloadedFile(id);
        checker.unregister();
        checker.pendingUrl = null;
        checker.downloadId = -1L;
        if (apk == null) return;
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apk, APK_MIME_TYPE);
        // The read grant lets the installer open the content URI returned by the download manager.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        checker.activity.startActivity(install);
    }
}
