/*
 * Listens for Firebase sign-in changes and, when a user is signed in, copies that user's email,
 * display name and uid into static fields of AppConstants and stores the email through UserPrefs.
 * A signed-out state changes nothing.
 */
package signin;

import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.UserPrefs;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public final class AuthStateWatcher implements FirebaseAuth.AuthStateListener {

    @Override
    public final void onAuthStateChanged(FirebaseAuth auth) {
        FirebaseUser currentUser = auth.getCurrentUser();

        if (currentUser != null) {
            // cachedEmail receives the email, and that same email is persisted below.
            AppConstants.cachedEmail = currentUser.getEmail();
            AppConstants.cachedDisplayName = currentUser.getDisplayName();
            AppConstants.cachedUid = currentUser.getUid();

            UserPrefs.setUserEmail(AppConstants.cachedEmail);
        }
    }

}
