/*
 * Enqueues the update APK with the system download manager and hands the download's state to
 * UpdateChecker, whose pendingUrl, downloadId and receiver fields UpdateDownloadReceiver later
 * reads and clears. The new id is stored before the receiver is registered, so the first
 * completion broadcast is already compared against this download.
 */
package app.fenlatro.follow.customsManager;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import app.fenlatro.follow.adModels.UpdateInfo;

/**
 * The update dialog's "Update" button: downloads the new APK with the system download manager
 * and registers the receiver that offers to install it when the download completes.
 */
public final class UpdateDownloadClickListener implements DialogInterface.OnClickListener {
    public final UpdateChecker checker;
    public final UpdateInfo info;

    public UpdateDownloadClickListener(UpdateChecker checker, UpdateInfo info) {
        this.checker = checker;
        this.info = info;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The checker's activity supplies the external files directory, the download service and
        // the receiver registration, so the receiver is tied to that activity's context.
        Context context = checker.activity;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.apkUrl))
                .setTitle("Update " + info.latestVersionName)
                .setMimeType(UpdateDownloadReceiver.APK_MIME_TYPE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update.apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // A second tap replaces the earlier download's receiver.
        checker.unregister();
        checker.pendingUrl = info.apkUrl;
        // enqueue returns the id that UpdateDownloadReceiver compares with each broadcast's
        // EXTRA_DOWNLOAD_ID.
        checker.downloadId = manager.enqueue(request);
        checker.receiver = new UpdateDownloadReceiver(checker);
        // The completion broadcast is sent by the download manager from outside this app, so the
        // receiver is registered as exported.
        ContextCompat.registerReceiver(context, checker.receiver,
                new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
        dialog.dismiss();
    }
}
