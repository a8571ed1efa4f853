/*
 * Runs one of three loading-screen jobs chosen by mode: it advances the progress bar, reads the
 * saved session and posts a LoadingScreenRouter to the main thread, or dismisses the loading
 * dialog and moves on to MainActivity.
 */
package signin;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.fenlatro.follow.R;
import app.fenlatro.follow.aeStart.LoadingScreen;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.UserPrefs;

import com.google.firebase.auth.FirebaseAuth;

import session.UserSession;

public final class LoadingScreenTask implements Runnable {
    public final int mode;

    public final LoadingScreen screen;

    public LoadingScreenTask(LoadingScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void run() {
        LoadingScreen screen = this.screen;
        
        switch (mode) {
            case 0:
                screen.loadedCount++;
                // The formula yields loadedCount itself, so a count of 50 shows 50. Because this
                // mode touches views, it must run on the main thread.
                int progress = (int) (screen.loadedCount / 100.0F * 100.0F);
                ProgressBar progressBar = screen.findViewById(R.id.progress_bar);
                TextView loadingMessage = screen.findViewById(R.id.loading_response);
                progressBar.setProgress(progress);
                loadingMessage.setText(R.string.preparing_interface);
                break;
                
            case 1:
                UserSession session = new UserSession(screen);
                // The user counts as logged in only when the saved flag is true and Firebase still
                // has a current user, so a stale flag alone is not enough.
                boolean isLoggedIn = session.prefs.getBoolean("is_logged_in", false) && FirebaseAuth.getInstance().getCurrentUser() != null;
                String userEmail = session.getUserEmail();
                UserPrefs.setUserEmail(userEmail);
                String deviceId = session.getUserID();
                // CallbackHandler starts this mode on a new Thread, so posting to the main looper
                // hands the routing back to the UI thread.
                new Handler(Looper.getMainLooper()).post(new LoadingScreenRouter(screen, deviceId, isLoggedIn, userEmail));
                break;
                
            default:
                // Any mode other than 0 and 1 lands here. The dialog is dismissed only if it
                // exists and is showing.
                if (screen.loadingDialog != null && screen.loadingDialog.isShowing()) {
                    screen.loadingDialog.dismissSafely();
                }
                UserPrefs.setPackageVersionUpdate(true);
                Intent intent = new Intent(screen, MainActivity.class);
                screen.startActivity(intent);
                screen.finish();
                break;
        }
    }
}
