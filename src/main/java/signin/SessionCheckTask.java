/*
 * Checks the user list saved by LoginCallback in two hops. Mode 0, run on a background thread,
 * only reposts mode 1 to the activity's UI thread. There, the list is validated and either saved
 * or answered with a retry dialog.
 */
package signin;

import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.aeStart.LoginActivity;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;

import java.util.List;

public final class SessionCheckTask implements Runnable {
    public final int mode;
    public final LoginCallback owner;

    public SessionCheckTask(LoginCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                List users = AppConstants.loggedInUsers;
                LoginActivity host = owner.activity;
                // The first user's status decides the outcome. Null, empty or "error" leads to the
                // retry dialog.
                if (users != null && !users.isEmpty() && !"error".equals(((UserOnLogin) users.get(0)).getResponseStatus())) {
                    // The device secret is saved before the user data, and the save's completion
                    // goes to a SaveTask built on the owning callback with mode 29.
                    AppHelperUtils.saveDeviceSecret(host.activity, AppConstants.loggedInUsers);
                    AppHelperUtils.saveUserData(
                            AppConstants.loggedInUsers,
                            new persist.SaveTask(owner, 29)
                    );
                } else {
                    AppHelperUtils.showCancelableRetryDialog(host.self, host.activity);
                }
                break;

            case 0:
                owner.activity.runOnUiThread(new SessionCheckTask(owner, 1));
                break;
        }
    }
}
