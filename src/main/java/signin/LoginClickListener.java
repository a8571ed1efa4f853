/*
 * Handles clicks on the login screen's controls, picked by mode. Modes 0 and 1 open the privacy
 * policy and terms links, and mode 2 starts Google sign-in only after the privacy box is ticked.
 * Any other mode opens an email to support prefilled with app info.
 */
package signin;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.fenlatro.follow.R;
import app.fenlatro.follow.aeStart.LoginActivity;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;

import com.google.android.gms.auth.api.Auth;

public final class LoginClickListener implements View.OnClickListener {
    public final int mode;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        LoginActivity activity = this.activity;
        
        switch (mode) {
            case 1:
                activity.openUrl(AppConstants.TERMS_URL);
                break;
                
            case 2:
                // Consent is stored before sign-in starts, so userPrivacyCheck stays true even if
                // the user backs out of Google sign-in.
                if (activity.checkBoxAuto.isChecked()) {
                    SharedPreferences prefs = UserPrefs.prefs;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("userPrivacyCheck", true);
                    editor.apply();
                    // The activity's result handling has to match request code 1 to receive the
                    // sign-in result.
                    activity.startActivityForResult(
                            Auth.GoogleSignInApi.getSignInIntent(activity.mGoogleApiClient),
                            1
                    );
                } else {
                    Toast.makeText(
                            activity.activity,
                            R.string.privacy_message,
                            Toast.LENGTH_LONG
                    ).show();
                }
                break;
                
            default:
                // CallbackHandler's version response can overwrite SUPPORT_EMAIL at runtime, so
                // the address used is whichever value was set last.
                AppHelperUtils.sendEmail(
                        activity.activity,
                        activity.self,
                        AppConstants.SUPPORT_EMAIL,
                        "Issue on login: ",
                        AppHelperUtils.buildAppInfo(activity.activity) + ": \n Write your issue below: \n"
                );
                break;
                
            case 0:
                activity.openUrl(AppConstants.PRIVACY_POLICY_URL);
                break;
        }
    }
}
