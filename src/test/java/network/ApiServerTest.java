package network;

import static org.robolectric.Shadows.shadowOf;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;
import android.content.SharedPreferences;

import com.google.common.hash.Hashing;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.fenlatro.follow.adModels.CpcWrapper;
import app.fenlatro.follow.adModels.UserOnLogin;
import app.fenlatro.follow.adModels.VersionOfApp;
import app.fenlatro.follow.customsManager.AppConstants;
import interceptor.ApiInterceptorFactory;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Retrofit;
import server.LocalServer;
import status.StatusEntry;

/** The app's ApiClient and AuthInterceptor against stubs/server over HTTPS at api.service.example. */
@RunWith(RobolectricTestRunner.class)
public class ApiServerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Once per JVM (later calls find it running); not in @BeforeClass, where the server's TLS would be the JDK's, which fails beside Conscrypt. */
    @Before
    public void startServer() throws IOException {
        LocalServer.ensureStarted();
    }

    private ApiService api() {
        return ApiClient.getClient(context, new ApiInterceptorFactory(context)).create(ApiService.class);
    }

    private static String md5(String text) {
        return Hashing.md5().hashString(text, StandardCharsets.UTF_8).toString();
    }

    @Test
    public void appVersionsComeBackParsed() throws IOException {
        // as TaskRunnable kind 16 sends it from the splash screen
        VersionOfApp version = api().getAppVersions(AppConstants.APP_VERSION_KEY, md5(ApiClient.randomString), ApiClient.randomString)
                .execute().body().get(0);

        assertEquals("1.0", version.getAppVersionNumber());
        assertEquals("support@mail.example", version.getPrimarySupportEmail());
        assertEquals("yes", version.getIsRating());
    }

    @Test
    public void loginWrapperSignsTheNextRequest() throws IOException {
        String googleId = "google-" + UUID.randomUUID();
        // as AppHelperUtils.buildProfileCall sends it
        UserOnLogin user = api().loginUser(AppConstants.ENDPOINT_LOGIN, "New Creator", googleId + "@mail.example", googleId,
                "player", "1.0", "", md5(ApiClient.requestKey), ApiClient.requestKey).execute().body().get(0);

        assertEquals("success", user.getResponseStatus());
        assertEquals(googleId, user.getGoogleUserId());
        assertEquals(user.getWrapper(), new ApiInterceptorFactory(context).getCallByR());

        // what AppHelperUtils.saveDeviceSecret and buildSignature do with the answer
        SharedPreferences device = context.getSharedPreferences(AppConstants.prefsName, Context.MODE_PRIVATE);
        device.edit().putString(AppConstants.deviceSecretKey, user.getDevice_secret()).commit();
        ApiClient.signature = user.getUserId() + user.getGoogleUserId() + user.getWrapper();
        // as AppHelperUtils.buildRequestByUser sends it
        CpcWrapper answer = api().updateScreen(AppConstants.ENDPOINT_UPDATE_SCREEN, user.getUserId(), "", "home",
                md5(ApiClient.signature), ApiClient.requestKey).execute().body().get(0);

        assertNotNull(device.getString(AppConstants.tokenKey, null)); // the interceptor signed it
        assertEquals("success", answer.getResponseStatus());
    }

    @Test
    public void requestTheServerCannotDecryptEndsAsFailure() throws Exception {
        Retrofit retrofit = ApiClient.getClient(context, new ApiInterceptorFactory(context));
        int[] code = {0};
        // after AuthInterceptor: the encrypted body loses a byte on the way, so it is no longer whole AES blocks
        OkHttpClient client = ((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(chain -> {
            Buffer body = new Buffer();
            chain.request().body().writeTo(body);
            okhttp3.Response response = chain.proceed(chain.request().newBuilder()
                    .post(RequestBody.create(body.readByteString().substring(1), null)).build());
            code[0] = response.code();
            return response;
        }).build();
        StatusEntry entry = new StatusEntry(10);

        // as VideoPlayService.startTimer sends it
        retrofit.newBuilder().client(client).build().create(ApiService.class)
                .viewerStarted(AppConstants.ENDPOINT_VIEWER_STARTED_CAMPAIGN, 1, "views", 1, "", "0",
                        md5(ApiClient.signature), ApiClient.requestKey)
                .enqueue(entry);
        client.dispatcher().executorService().shutdown();
        assertTrue(client.dispatcher().executorService().awaitTermination(30, SECONDS));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(400, code[0]);
        assertEquals("fail", entry.status);
    }
}
