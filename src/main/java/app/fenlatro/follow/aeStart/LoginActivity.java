/*
 * Runs the Google sign-in screen and passes the Google ID token to Firebase Auth. onCreate wires
 * the login, register and legal-link views to LoginClickListener modes 0 to 3 and builds a
 * GoogleApiClient that asks for an ID token and email. It then either runs LoginActivityTask on a
 * single-thread executor, or, while the device user is still locked, registers an UnlockReceiver
 * and waits. onActivityResult handles request code 1: it caches the account in AppConstants, saves
 * the email and signs in to Firebase, with ChannelCallback getting the result. onStart and onStop
 * attach and detach the shared static auth-state listener, and onDestroy unregisters the receiver
 * and shuts down the executor.
 */
package app.fenlatro.follow.aeStart;

import app.tasks.ChannelCallback;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.UserManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import app.fenlatro.follow.R;
import app.fenlatro.follow.customsManager.LoadingDialog;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.follow.customsManager.AppConstants;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

import receivers.UnlockReceiver;

import session.UserSession;

import signin.AuthStateWatcher;
import signin.LoginActivityTask;
import signin.LoginClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LoginActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    public int step = 1;
    public int currentTask2 = 1;
    public List<Object> packagesReply = new ArrayList<>();
    public List<Object> list2 = new ArrayList<>();
    public LoginActivity self;
    public FirebaseAuth firebaseAuth;
    public CheckBox checkBoxAuto;
    public LoginActivity activity;
    public LoadingDialog progressDialog;
    public LinearLayout layoutLogin;
    public LinearLayout layoutRegister;
    public GoogleApiClient mGoogleApiClient;
    public UnlockReceiver unlockReceiver = null;
    /**
     * Static, so one watcher is shared by every instance; onStart and onStop add and remove this
     * same object.
     */
    public static AuthStateWatcher authStateListener;
    /**
     * One worker thread, so tasks submitted here run in order, one at a time.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Read only by onStart; onStop removes the listener whatever this flag holds.
     */
    public boolean listening = false;

    /**
     * Gets the instance lazily. Any Throwable is swallowed and the field stays null, so callers
     * must check the result.
     */
    private FirebaseAuth getOrInitAuth() {
        if (firebaseAuth == null) {
            try {
                firebaseAuth = FirebaseAuth.getInstance();
            } catch (Throwable ignored) {}
        }
        return firebaseAuth;
    }

    public final void openUrl(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checking for a handler first avoids the ActivityNotFoundException startActivity would
        // throw, and shows a toast instead.
        if (i.resolveActivity(getPackageManager()) != null) {
            startActivity(i);
        } else {
            Toast.makeText(LoginActivity.this, R.string.no_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled; results for other codes pass through to super and
        // nothing more.
        if (requestCode == 1) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                GoogleSignInAccount account = result.getSignInAccount();
                // The ID token cached here is the value the Firebase credential below is built
                // from.
                AppConstants.cachedEmail = account.getEmail();
                AppConstants.cachedDisplayName = account.getDisplayName();
                AppConstants.cachedIdToken = account.getIdToken();

                UserPrefs.setUserEmail(AppConstants.cachedEmail);

                Toast.makeText(activity, "Signing you in....", Toast.LENGTH_SHORT).show();

                AuthCredential credential = GoogleAuthProvider.getCredential(AppConstants.cachedIdToken, null);

                FirebaseAuth auth = getOrInitAuth();
                // Returning here leaves the cached account values and the saved email in place,
                // but no Firebase sign-in happens.
                if (auth == null) {
                    Toast.makeText(LoginActivity.this, R.string.firebase_not_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                UserSession session = new UserSession(this);
                // The isShowing check keeps a second tap from showing the dialog again.
                if (progressDialog != null && !progressDialog.isShowing()) progressDialog.showSafely();
                // Binding the completion listener to this activity ties the callback to the
                // activity's lifecycle.
                auth.signInWithCredential(credential)
                        .addOnCompleteListener(this, new ChannelCallback(4, this, session));

            } else {
                // The status code from the sign-in result is shown to the user in the toast.
                Toast.makeText(LoginActivity.this, "Authentication failed (" + result.getStatus().getStatusCode() + ")", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginscreen);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new SystemBarsInsetsListener(3));

        self = this;
        activity = this;

        // The autoplay flag is cleared each time this screen is created; stopOverlay in
        // VideoPlayService also clears it.
        SharedPreferences.Editor editor = UserPrefs.prefs.edit();
        editor.putBoolean("userAutoPlay", false);
        editor.apply();

        checkBoxAuto = findViewById(R.id.checkbox_auto);
        layoutLogin = findViewById(R.id.layout_login);
        layoutRegister = findViewById(R.id.layout_register);
        progressDialog = new LoadingDialog(activity);

        layoutRegister.setOnClickListener(new LoginClickListener(this, 2));
        layoutLogin.setOnClickListener(new LoginClickListener(this, 3));

        FirebaseAnalytics.getInstance(this).logEvent("screen_login", null);

        TextView urlPrivacy = findViewById(R.id.url_priv_pol);
        TextView urlTOS = findViewById(R.id.url_tos);

        urlPrivacy.setOnClickListener(new LoginClickListener(this, 0));
        urlTOS.setOnClickListener(new LoginClickListener(this, 1));

        // The ID token is requested for the web client id, so getIdToken in onActivityResult can
        // feed GoogleAuthProvider.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // enableAutoManage ties the client to this activity's lifecycle and reports connection
        // failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
                .build();

        UserManager userManager = (UserManager) getSystemService(Context.USER_SERVICE);
        // While the user is still locked after a reboot, init is held back: the receiver waits for
        // ACTION_USER_UNLOCKED, and the early return skips the executor.
        if (userManager != null && !userManager.isUserUnlocked()) {

            IntentFilter filter = new IntentFilter(Intent.ACTION_USER_UNLOCKED);
            unlockReceiver = new UnlockReceiver(this, 1);
            registerReceiver(unlockReceiver, filter);
            return;
        }
        // Otherwise init runs at once on the background executor.
        LoginActivityTask initTask = new LoginActivityTask(this, 1);
        executor.execute(initTask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (unlockReceiver != null) {
            // Unregistering a receiver that is not registered throws, which is swallowed; nulling
            // the field stops it being tried twice.
            try { unregisterReceiver(unlockReceiver); } catch (Exception ignored) {}
            unlockReceiver = null;
        }

        // shutdown lets any queued task finish but refuses new ones.
        executor.shutdown();
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (listening) {
            // Reads the field directly rather than calling getOrInitAuth, so nothing is created
            // here; a null instance simply skips registration.
            FirebaseAuth auth = firebaseAuth;
            if (auth != null && authStateListener != null) {
                try { auth.addAuthStateListener(authStateListener); } catch (Exception ignored) {}
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        FirebaseAuth auth = firebaseAuth;
        if (auth != null && authStateListener != null) {
            try { auth.removeAuthStateListener(authStateListener); } catch (Exception ignored) {}
        }
    }

}
