package signin;

import android.content.Intent;

import app.fenlatro.follow.aeStart.LoadingScreen;
import app.fenlatro.follow.aeStart.LoginActivity;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * The splash routing: a signed-in user goes on to the login call, whose answer LoadingScreenCallback
 * mode 0 handles; anyone else goes to LoginActivity.
 */
public final class LoadingScreenRouter implements Runnable {
    public final LoadingScreen screen;
    public final String userId;
    public final boolean isLoggedIn;
    public final String userEmail;

    public LoadingScreenRouter(LoadingScreen screen, String userId, boolean isLoggedIn, String userEmail) {
        this.screen = screen;
        this.userId = userId;
        this.isLoggedIn = isLoggedIn;
        this.userEmail = userEmail;
    }

    @Override
    public final void run() {
        if (isLoggedIn) {
            // The login call sends the account saved at sign-in; the server answers with the user.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            AppConstants.loginAccountEmail = userEmail;
            AppConstants.loginAccountId = userId;
            AppConstants.loginAccountName = user.getDisplayName();
            AppHelperUtils.buildLoginCall(screen).enqueue(new LoadingScreenCallback(screen, 0));
        } else {
            screen.startActivity(new Intent(screen, LoginActivity.class));
            screen.finish();
        }
    }
}
