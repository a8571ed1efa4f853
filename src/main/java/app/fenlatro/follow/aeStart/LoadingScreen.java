/*
 * Runs the splash screen shown at app start. onCreate lays out the screen, logs a screen event and
 * schedules 100 LoadingScreenTask runs on the main thread, 100 ms apart. It then starts a
 * background thread running TaskRunnable with the installed version name. The public counters and
 * lists are left open for those tasks to read and update. showExitDialog is a static helper that
 * puts up a non-cancelable exit prompt over a given LoadingScreen.
 */
package app.fenlatro.follow.aeStart;

import tasks.TaskRunnable;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.fenlatro.follow.R;
import app.fenlatro.follow.customsManager.LoadingDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import startup.ExitClickListener;
import signin.LoadingScreenTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LoadingScreen extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    public boolean isLoaded = false;
    public int loadedCount = 0;
    public int loadValue = 1;
    public int step = 1;
    public List<Object> packagesReply = new ArrayList<>();
    public List<Object> oldUsers = new ArrayList<>();

    public LoadingScreen self;
    public LoadingScreen activity;
    public LoadingDialog loadingDialog;

    /**
     * The dialog uses appContext, but the finishing and destroyed checks use the activity, so the
     * dialog is shown only while that activity is alive. Because it is not cancelable, back
     * presses and outside touches leave it open, and noButton's ExitClickListener is its only
     * wired action.
     */
    public static void showExitDialog(LoadingScreen context, Context appContext) {
        final Dialog exitDialog = new Dialog(appContext);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        exitDialog.setContentView(R.layout.dialog_exit);

        Objects.requireNonNull(exitDialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);

        final Button noButton = exitDialog.findViewById(R.id.noButton);

        noButton.setOnClickListener(new ExitClickListener(context, 1));

        if (!context.isFinishing() && !context.isDestroyed()) {
            exitDialog.show();
        }
    }

    /**
     * A missing own package is rethrown unchecked, so onCreate fails outright rather than passing
     * a null version on.
     */
    private String getAppVersionName() {
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadingscreen);
        // The listener's mode argument is 2 here; LoginActivity passes 3.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new SystemBarsInsetsListener(2));

        self = this;
        activity = this;
        loadingDialog = new LoadingDialog(self);

        FirebaseAnalytics.getInstance(this).logEvent("screen_loading", null);

        // Every task is queued at once; the delays run from 100 ms for i = 1 to 10,000 ms for i =
        // 100.
        for (int i = 1; i <= 100; i++) {
            new Handler().postDelayed(new LoadingScreenTask(this, 0), i * 100L);
        }

        String versionName = getAppVersionName();
        // Runs on a plain new thread, off the main thread, while the posted tasks run on the main
        // looper.
        new Thread(new TaskRunnable(16, this, versionName)).start();
    }


}
