/*
 * Checks the start of the app: the splash, Google sign-in, the returning user and the login
 * screen's links. setUp starts the test server through AppHarness before each test. Some tests
 * drive the activities end to end and wait with AppHarness.await; others call the Retrofit
 * callbacks (CallbackHandler, LoginCallback, LoadingScreenCallback) directly with built responses,
 * which reaches their error branches without the server. Dialogs and toasts are read through
 * Robolectric's shadows, and started activities through AppHarness.nextStarted or the activity's
 * shadow.
 */
package app.fenlatro.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ProgressBar;

import com.google.android.gms.common.api.Status;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.aeStart.LoadingScreen;
import app.fenlatro.follow.aeStart.LoginActivity;
import app.fenlatro.follow.afFragments.MainActivity;
import app.fenlatro.follow.customsManager.AppConstants;
import app.fenlatro.follow.customsManager.AppHelperUtils;
import app.fenlatro.follow.customsManager.UserPrefs;
import signin.CallbackHandler;
import signin.LoadingScreenCallback;
import signin.LoginCallback;
import interceptor.ApiInterceptorFactory;
import network.ApiClient;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** The splash, the sign-in, the returning user and the login screen's links, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppHarness.startServer();
    }

    /**
     * Null when nothing was started or when the started intent names no component, as an implicit
     * intent does.
     */
    private static String startedClass(Activity activity) {
        Intent next = AppHarness.nextStarted(activity);
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    private static LoadingScreen splashUntilDone() {
        LoadingScreen splash = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        // The splash ends in one of two ways, by starting an activity or by showing a dialog, so
        // the wait accepts either.
        AppHarness.await("the splash to move on or show a dialog",
                () -> AppHarness.nextStarted(splash) != null || ShadowDialog.getLatestDialog() != null);
        return splash;
    }

    @Test
    public void splashShowsProgressAndSendsSignedOutUserToLogin() {
        LoadingScreen splash = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        // Idles the main looper for 500 ms of Robolectric time, at which point the bar is expected
        // at 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(5, ((ProgressBar) splash.findViewById(R.id.progress_bar)).getProgress());
        AppHarness.await("the splash to move on", () -> AppHarness.nextStarted(splash) != null);
        assertEquals(LoginActivity.class.getName(), startedClass(splash));
        // The splash is expected to have stored the served support address in the preferences by
        // the time it moves on.
        assertEquals("support@mail.example", UserPrefs.prefs.getString("supportEmail", null));
    }

    @Test
    public void theVersionCheckSentOtherThanByPostGoesAsOneUrlSafeSegment() throws java.io.IOException {
        // its encrypted tail begins with '+' in standard Base64
        String url = AppConstants.API_BASE_URL + AppConstants.APP_VERSION_KEY + "?signature="
                + AppHelperUtils.md5(ApiClient.randomString) + "&request_key=" + ApiClient.randomString;
        // The request goes through the same call factory and interceptor the app builds, so the
        // server sees what the app would send for a GET.
        Context app = RuntimeEnvironment.getApplication();
        okhttp3.Call.Factory client = ApiClient.getClient(app, new ApiInterceptorFactory(app)).callFactory();
        try (okhttp3.Response response = client.newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            // Only a check for the served version string inside the body, not a full parse.
            assertTrue(response.body().string().contains("\"appVersionNumber\":\"1.0\""));
        }
    }

    @Test
    public void serverVersionAboveTheAppsShowsTheUpdateDialog() {
        // Lowers the installed versionName to 0.9, below the served 1.0, so the splash takes the
        // update branch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        LoadingScreen splash = splashUntilDone();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.updateButton));
        // With the update dialog shown, the splash starts no activity.
        assertNull(AppHarness.nextStarted(splash));
    }

    @Test
    public void emptyOrFailedVersionAnswerShowsTheExitDialog() {
        // Only created, started and resumed, not made visible; the callbacks below are called by
        // hand rather than through the server.
        LoadingScreen splash = Robolectric.buildActivity(LoadingScreen.class).create().start().resume().get();
        // An empty list as a successful answer is treated like a failure and shows the exit
        // dialog.
        new CallbackHandler(13, splash, "1.0").onResponse(null, Response.success(List.of()));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.noButton));
        // Clears the recorded dialogs, so the next check cannot pass on the first dialog.
        ShadowDialog.reset();
        new CallbackHandler(13, splash, "1.0").onFailure(null, new java.io.IOException("offline"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.noButton));
    }

    @Test
    public void signInSavesTheUserAndOpensMainWithTheStackCleared() {
        Intent main = AppHarness.signIn("start.new@mail.example", "Start New");
        // A mask test: true whenever CLEAR_TASK is among the intent's flags.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("Start New", UserPrefs.prefs.getString("userName", null));
        assertTrue(UserPrefs.prefs.getInt("userId", 0) > 3);
    }

    @Test
    public void registerWithoutThePrivacyBoxShowsThePrivacyToast() {
        LoginActivity login = AppHarness.buildLogin().get();
        login.findViewById(R.id.layout_register).performClick();
        // Without the privacy box, no sign-in activity is started for a result.
        assertNull(shadowOf(login).getNextStartedActivityForResult());
        assertEquals(login.getString(R.string.privacy_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedGoogleSignInShowsAuthenticationFailedWithItsCode() {
        LoginActivity login = AppHarness.buildLogin().get();
        Intent signIn = AppHarness.clickRegister(login);
        // A cancelled result carrying a Status; the toast text is expected to append the status
        // code in parentheses.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED,
                new Intent().putExtra("googleSignInStatus", new Status(12501)));
        assertEquals("Authentication failed (12501)", ShadowToast.getTextOfLatestToast());
        // the sign-in's package request answered with an HTTP error offers the retry
        ShadowDialog.reset();
        // A 500 answer with an empty body reaches the callback's HTTP-error branch.
        new LoginCallback(login, 1).onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog));
    }

    @Test
    public void returningUserGoesFromTheSplashToMain() {
        // Signing in first leaves the user's data in the preferences, so a new splash takes the
        // returning-user path.
        AppHarness.signIn("start.back@mail.example", "Start Back");
        LoadingScreen splash = Robolectric.buildActivity(LoadingScreen.class).setup().get();
        AppHarness.await("MainActivity from the splash", () -> AppHarness.nextStarted(splash) != null);
        assertEquals(MainActivity.class.getName(), startedClass(splash));
    }

    @Test
    public void errorStatusShowsRetryDialogWhoseButtonRestartsTheSplash() {
        LoadingScreen splash = Robolectric.buildActivity(LoadingScreen.class).create().start().resume().get();
        // a login request that fails, and a package request answered with an HTTP error, offer it too
        new LoadingScreenCallback(splash, 0).onFailure(null, new java.io.IOException("timeout"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog));
        ShadowDialog.reset();
        new LoadingScreenCallback(splash, 1).onResponse(null, Response.error(500, ResponseBody.create(null, "")));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.exit_dialog));
        ShadowDialog.reset();
        // The TypeToken keeps the List<UserOnLogin> element type, which erasure would otherwise
        // lose, so Gson builds UserOnLogin objects.
        List<UserOnLogin> error = new Gson().fromJson("[{\"responseStatus\":\"error\"}]",
                new TypeToken<List<UserOnLogin>>() {}.getType());
        new LoadingScreenCallback(splash, 0).onResponse(null, Response.success(error));
        Dialog retry = ShadowDialog.getLatestDialog();
        // The retry button starts a new splash and finishes the current one.
        retry.findViewById(R.id.exit_dialog).performClick();
        assertEquals(LoadingScreen.class.getName(), startedClass(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void scamUserIsNotSaved() {
        LoginActivity login = AppHarness.buildLogin().get();
        Intent signIn = AppHarness.clickRegister(login);
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, AppHarness.pickerAnswer("sam@mail.example", "Sam Blocked"));
        // Waits for the server's answer to land in AppConstants.loggedInUsers with status "scam";
        // the extra 300 ms lets any follow-up work run before the checks.
        AppHarness.await("the login answer", () -> !AppConstants.loggedInUsers.isEmpty()
                && "scam".equals(((UserOnLogin) AppConstants.loggedInUsers.get(0)).getResponseStatus()));
        AppHarness.runFor(300);
        // 0 is the default, so the user id was never saved.
        assertEquals(0, UserPrefs.prefs.getInt("userId", 0));
        assertNull(AppHarness.nextStarted(login));
    }

    @Test
    public void loginLinksOpenTheirPagesAndHelpWritesASupportEmail() {
        LoginActivity login = AppHarness.buildLogin().get();
        for (String url : new String[]{AppConstants.PRIVACY_POLICY_URL, AppConstants.TERMS_URL}) {
            // Each link's VIEW intent is given a browser activity to resolve to in the package
            // manager.
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new ActivityInfo();
            browser.activityInfo.packageName = "org.example.browser";
            browser.activityInfo.name = "org.example.browser.Browse";
            shadowOf(login.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        }
        login.findViewById(R.id.url_priv_pol).performClick();
        assertEquals(Uri.parse(AppConstants.PRIVACY_POLICY_URL), AppHarness.nextStarted(login).getData());
        // Takes the next started intent off the queue before the terms link is clicked.
        shadowOf(login).getNextStartedActivity();
        login.findViewById(R.id.url_tos).performClick();
        assertEquals(Uri.parse(AppConstants.TERMS_URL), shadowOf(login).getNextStartedActivity().getData());
        login.findViewById(R.id.layout_login).performClick();
        // The help link starts an intent carrying the mail intent as EXTRA_INTENT, as a chooser
        // does.
        Intent mail = shadowOf(login).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(AppConstants.SUPPORT_EMAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
