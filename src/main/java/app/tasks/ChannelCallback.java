package app.tasks;

import android.widget.Toast;

import androidx.annotation.NonNull;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.aeStart.LoginActivity;
import app.fenlatro.follow.customsManager.ActionCallback;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;
import app.fenlatro.listeners.DashboardFragment;
import app.seo.ui.PackageListAdapter;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import signin.LoginActivityTask;

import interceptor.ApiInterceptorFactory;

import java.util.ArrayList;
import java.util.List;

import network.ApiClient;
import network.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import session.UserSession;

/**
 * One callback for several jobs, chosen by kind. 4: the Firebase sign-in completion of
 * LoginActivity (first) with its UserSession (second). 6: the dashboard (first) reloads its package
 * grid once the offer packages are saved. 3: the purchase sheet's adapter (first) fills its list
 * (second) with the user's added videos.
 */
public final class ChannelCallback implements OnCompleteListener<AuthResult>, ActionCallback, Callback {
    public final int kind;
    public final Object first;
    public final Object second;

    public ChannelCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onComplete(@NonNull Task<AuthResult> task) {
        LoginActivity activity = (LoginActivity) first;
        if (task.isSuccessful()) {
            // The session is saved first, so the next start goes straight to the login call.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            ((UserSession) second).saveLogin(user.getEmail(), user.getUid());
            AppConstants.loginAccountName = user.getDisplayName();
            AppConstants.loginAccountEmail = user.getEmail();
            AppConstants.loginAccountId = user.getUid();
            activity.executor.execute(new LoginActivityTask(activity, 2));
        } else {
            if (activity.progressDialog != null) activity.progressDialog.dismissSafely();
            Exception error = task.getException();
            Toast.makeText(activity, "Authentication failed (" + (error == null ? "" : error.getMessage()) + ")",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onComplete() {
        switch (kind) {
            case 3: {
                PackageListAdapter adapter = (PackageListAdapter) first;
                ApiService apiService = ApiClient.getClient(adapter.context, new ApiInterceptorFactory(adapter.context))
                        .create(ApiService.class);
                Call call = apiService.getAddedVideos(
                        AppConstants.ENDPOINT_GET_ADDED_VIDEO_LINK,
                        UserPrefs.getUserIDPref(),
                        AppHelperUtils.buildTokenHash(adapter.context),
                        String.valueOf(adapter.mode),
                        AppHelperUtils.md5(ApiClient.signature),
                        ApiClient.requestKey
                );
                call.enqueue(this);
                break;
            }
            default: {
                // The saved packages changed, so the grid of the selected filter is rebuilt.
                DashboardFragment fragment = (DashboardFragment) first;
                if (fragment.selectedCard == fragment.viewsCard) {
                    fragment.loadPackages("views");
                } else if (fragment.selectedCard == fragment.likesCard) {
                    fragment.loadPackages("likes");
                } else {
                    fragment.loadPackages("subscribers");
                }
                break;
            }
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        List body = (List) response.body();
        if (body != null && !body.isEmpty()) {
            List added = ((CpcWrapper) body.get(0)).getAddedVideosList();
            if (added != null) {
                ArrayList links = (ArrayList) second;
                links.clear();
                links.addAll(added);
            }
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // Without the list every link counts as new; the purchase call still checks on the server.
        Toast.makeText(((PackageListAdapter) first).context, "Could not load your videos", Toast.LENGTH_SHORT).show();
    }
}
