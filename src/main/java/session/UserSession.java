package session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The device's sign-in record: set when the Firebase sign-in completes, read by the splash to
 * decide between the login call and LoginActivity.
 */
public final class UserSession {
    public static final String PREFS_NAME = "user_session";

    public final SharedPreferences prefs;

    public UserSession(Context context) {
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** Marks the device signed in for the given account. */
    public final void saveLogin(String email, String userId) {
        prefs.edit()
                .putBoolean("is_logged_in", true)
                .putString("user_email", email)
                .putString("user_id", userId)
                .apply();
    }

    public final String getUserEmail() {
        return prefs.getString("user_email", "");
    }

    public final String getUserID() {
        return prefs.getString("user_id", "");
    }
}
