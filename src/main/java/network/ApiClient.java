package network;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.security.SecureRandom;

import app.fenlatro.follow.customsManager.AppConstants;
import interceptor.ApiInterceptorFactory;
import interceptor.AuthInterceptor;
import interceptor.DeviceStore;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the app's API: Gson on OkHttp, every request passing through
 * AuthInterceptor. Holds the values the requests are signed with.
 */
public final class ApiClient {

    /** userId + googleUserId + the last wrapper (AppHelperUtils.buildSignature); requests send its MD5. */
    public static String signature = "";

    /** Made once per process; sent beside its own MD5 before sign-in, and beside the signature's after. */
    public static final String randomString = randomString(32);
    public static final String requestKey = randomString;

    /** One connection pool and dispatcher for every client; each call's client only adds its interceptor. */
    private static final OkHttpClient BASE_CLIENT = new OkHttpClient();

    private ApiClient() {
    }

    public static Retrofit getClient(Context context, ApiInterceptorFactory session) {
        OkHttpClient client = BASE_CLIENT.newBuilder()
                .addInterceptor(new AuthInterceptor(context, session, new DeviceStore(context)))
                .build();
        return new Retrofit.Builder()
                .baseUrl(AppConstants.API_BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                // the callbacks touch views: deliver them on the main thread, as Retrofit does on a device
                .callbackExecutor(ContextCompat.getMainExecutor(context))
                .build();
    }

    private static String randomString(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder builder = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }
}
