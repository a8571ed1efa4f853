/*
 * Runs the login screen's startup and exit steps, chosen by mode. Mode 1 gets the FirebaseAuth
 * instance and posts mode 3 to the main thread, and mode 3 (or any value outside 0 to 2) attaches
 * the shared AuthStateWatcher. Mode 2 builds the login call and posts it as a TaskRunnable. Mode 0
 * closes the progress dialog and opens MainActivity on a fresh task.
 */
package signin;

import tasks.TaskRunnable;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import app.fenlatro.follow.aeStart.LoginActivity;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;

import com.google.firebase.auth.FirebaseAuth;

import retrofit2.Call;

public final class LoginActivityTask implements Runnable {
    public final int mode;
    public final LoginActivity activity;

    public LoginActivityTask(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        LoginActivity activity = this.activity;
        
        switch (mode) {
            case 1:
                try {
                    activity.firebaseAuth = FirebaseAuth.getInstance();
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new LoginActivityTask(activity, 3));
                } catch (Throwable throwable) {}
                break;
                 
            case 2:
                Call call = AppHelperUtils.buildLoginCall(activity.activity);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new TaskRunnable(17, activity, call));
                break;
                
            default:
                // The listener lives in a static field on LoginActivity and is created only once,
                // so later runs reuse the same watcher.
                if (LoginActivity.authStateListener == null) {
                    LoginActivity.authStateListener = new AuthStateWatcher();
                }
            
                FirebaseAuth auth = activity.firebaseAuth;
                // When firebaseAuth is null, no listener is added, yet listening is still set to
                // true below.
                if (auth != null) {
                    auth.addAuthStateListener(LoginActivity.authStateListener);
                }
            
                activity.listening = true;
                break;
                 
            case 0:
                Dialog dialog = activity.progressDialog;
                if (dialog != null && dialog.isShowing()) {
                    activity.progressDialog.dismissSafely();
                }
                UserPrefs.setPackageVersionUpdate(true);
            
                Intent intent = new Intent(activity, MainActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back in
                // MainActivity does not return to login.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
