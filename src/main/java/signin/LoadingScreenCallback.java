/*
 * Handles the two Retrofit replies a LoadingScreen waits for. Mode 0 takes the login user list,
 * stores it in AppConstants.loggedInUsers and saves it. Any other mode keeps a CpcWrapper list on
 * the screen and joins its first wrapper with the first stored user to build a signature. A
 * failure or a null or empty body ends in the cancelable retry dialog. Mode 0 must finish before
 * another mode's response is handled, because the other modes read the stored user list.
 */
package signin;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.aeStart.LoadingScreen;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;

import persist.SaveTask;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.support.AdHost;

/**
 * Mode 0 handles the login user list. Any other mode handles a CpcWrapper list.
 */
public final class LoadingScreenCallback implements Callback{
    /**
     * Fixed at construction, and read on every callback to choose the branch.
     */
    public final int mode;
    public final LoadingScreen screen;
    
    public LoadingScreenCallback(LoadingScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }
    
    private void logFailure(Call call, Throwable throwable) {}
    
    @Override
    public void onFailure(Call call, Throwable throwable) {
        switch (mode) {
            // Every mode offers a retry dialog.
            case 0:
                AppHelperUtils.showCancelableRetryDialog(this.screen.activity, this.screen.self);
                break;
            default:
                LoadingScreen loadingScreen = this.screen;
                LoadingScreen context = loadingScreen.self;
                AppHelperUtils.showCancelableRetryDialog(loadingScreen.activity, context);
                break;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (mode) {
            default:
                // The body is checked for null before the List cast, so a missing body leads to
                // the retry dialog instead of throwing.
                if (response.body() != null && !((List) response.body()).isEmpty()) {
                    // AppConstants.loggedInUsers must already be filled by the mode 0 response.
                    List wrappers = (List) response.body();
                    LoadingScreen loadingScreen = this.screen;
                    // The list is stored on the screen before dispatchStatus runs, and the wrapper
                    // is read back from that field, so it always comes from this response.
                    loadingScreen.packagesReply = wrappers;
                    AppHelperUtils.dispatchStatus(
                            ((CpcWrapper) wrappers.get(0)).getResponseStatus(),
                            new AdHost(this, 23)
                    );
                    String wrapper = ((CpcWrapper) loadingScreen.packagesReply.get(0)).getWrapper();
                    // Only index 0 of each list is read. An empty loggedInUsers throws
                    // IndexOutOfBoundsException here.
                    int userId = ((UserOnLogin) AppConstants.loggedInUsers.get(0)).getUserId();
                    String googleUserId = ((UserOnLogin) AppConstants.loggedInUsers.get(0)).getGoogleUserId();
                    AppHelperUtils.buildSignature(userId, wrapper, googleUserId);
                } else {
                    AppHelperUtils.showCancelableRetryDialog(this.screen.activity, this.screen.self);
                }
                break;
            // The default branch is written first, but mode 0 still lands here, because case order
            // does not affect matching.
            case 0:
                Object body = response.body();
                LoadingScreen loadingScreen = this.screen;
                LoadingScreen context;
                if (body != null) {
                    // The body is stored globally before it is checked, so an empty list still
                    // replaces any earlier one.
                    AppConstants.loggedInUsers = (List) response.body();
                    List loggedInUsers = AppConstants.loggedInUsers;
                    // An empty user list or an "error" status on the first user leads to the retry
                    // dialog.
                    if (loggedInUsers == null || loggedInUsers.isEmpty() || "error".equals(((UserOnLogin) loggedInUsers.get(0)).getResponseStatus())) {
                        context = loadingScreen.self;
                        AppHelperUtils.showCancelableRetryDialog(loadingScreen.activity, context);
                    } else {
                        // The device secret is saved before the user data.
                        AppHelperUtils.saveDeviceSecret(loadingScreen.self, AppConstants.loggedInUsers);
                        AppHelperUtils.saveUserData(AppConstants.loggedInUsers, new SaveTask(this, 28));
                    }
                } else {
                    context = loadingScreen.self;
                    AppHelperUtils.showCancelableRetryDialog(loadingScreen.activity, context);
                }
                break;
        }
    }
}
