/*
 * Handles the two login network replies, chosen by mode. Mode 0 receives the user list, stores it
 * in AppConstants.loggedInUsers and starts a SessionCheckTask thread. Any other mode receives the
 * package list, dispatches its status and builds a signature from it and the stored first user.
 * Failures in either mode, and unusable replies, show a cancelable retry dialog.
 */
package signin;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.aeStart.LoginActivity;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.support.AdHost;

public final class LoginCallback implements Callback{
    public final int mode;
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Both branches do the same thing, so the mode makes no difference on failure.
        switch (mode) {
            case 1:
                LoginActivity host = this.activity;
                AppHelperUtils.showCancelableRetryDialog(host.self, host.activity);
                break;
            default:
                LoginActivity host0 = this.activity;
                AppHelperUtils.showCancelableRetryDialog(host0.self, host0.activity);
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (mode) {
            default:
                // Needs AppConstants.loggedInUsers already filled by the mode 0 response. Otherwise
                // get(0) throws. A null or empty list offers a retry.
                if (response.body() != null && !((List) response.body()).isEmpty()) {
                    List wrappers = (List) response.body();
                    LoginActivity host = this.activity;
                    // Saved on the activity, and the signature step below reads the wrapper back
                    // from this field.
                    host.packagesReply = wrappers;
                    AppHelperUtils.dispatchStatus(
                            ((CpcWrapper) wrappers.get(0)).getResponseStatus(),
                            new AdHost(this, 24)
                    );
                    String wrapper = ((CpcWrapper) host.packagesReply.get(0)).getWrapper();
                    int userId = ((UserOnLogin) AppConstants.loggedInUsers.get(0)).getUserId();
                    String googleUserId = ((UserOnLogin) AppConstants.loggedInUsers.get(0)).getGoogleUserId();
                    // The signature combines two replies: the package wrapper from this one, and
                    // the user id and Google id from the earlier mode 0 reply.
                    AppHelperUtils.buildSignature(userId, wrapper, googleUserId);
                } else {
                    LoginActivity host = this.activity;
                    AppHelperUtils.showCancelableRetryDialog(host.self, host.activity);
                }
                break;
            
            case 0:
                // Only null is rejected here. An empty list is still stored and is left for
                // SessionCheckTask to reject.
                if (response.body() != null) {
                    AppConstants.loggedInUsers = (List) response.body();
                    // The check starts on a new thread, and that thread posts the actual
                    // validation back to the UI thread.
                    Thread checkThread = new Thread(new SessionCheckTask(this, 0));
                    checkThread.start();
                } else {
                    LoginActivity host0 = this.activity;
                    AppHelperUtils.showCancelableRetryDialog(host0.self, host0.activity);
                }
                break;
        }
    }
}
