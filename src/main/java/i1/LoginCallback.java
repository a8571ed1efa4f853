package i1;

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

/**
 * Mode 0 handles the login user list, and any other mode handles a CpcWrapper list. Every failure
 * offers a retry.
 */
public final class LoginCallback implements Callback{
    public final int mode;
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public void onFailure(Call call, Throwable throwable) {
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
                    List list0 = (List) response.body();
                    LoginActivity host = this.activity;
                    host.packagesReply = list0;
                    AppHelperUtils.dispatchStatus(
                            ((CpcWrapper) list0.get(0)).getResponseStatus(),
                            new AdHost(this, 24)
                    );
                    String decodedWrapper = ((CpcWrapper) host.packagesReply.get(0)).getWrapper();
                    int sessionId = ((UserOnLogin) AppConstants.loggedInUsers.get(0)).getUserId();
                    String expectedSignature = ((UserOnLogin) AppConstants.loggedInUsers.get(0)).getGoogleUserId();
                    AppHelperUtils.buildSignature(sessionId, decodedWrapper, expectedSignature);
                } else {
                    LoginActivity host = this.activity;
                    AppHelperUtils.showCancelableRetryDialog(host.self, host.activity);
                }
                break;
            
            case 0:
                if (response.body() != null) {
                    // The user list is stored globally first, because SessionCheckTask and later
                    // CpcWrapper responses read it from there.
                    AppConstants.loggedInUsers = (List) response.body();
                    // The check is started on a new thread, and SessionCheckTask moves to the UI
                    // thread before it shows any dialog.
                    Thread calculation = new Thread(new SessionCheckTask(this, 0));
                    calculation.start();
                } else {
                    LoginActivity host0 = this.activity;
                    AppHelperUtils.showCancelableRetryDialog(host0.self, host0.activity);
                }
                break;
        }
    }
}
