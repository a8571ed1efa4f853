package interceptor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * AuthInterceptor's session: the app's preference store (the one MyApplication opens as
 * UserPrefs.prefs), where the interceptor keeps the last wrapper the server sent as "call_r".
 */
public final class ApiInterceptorFactory {

    public final SharedPreferences mPrefs;

    public ApiInterceptorFactory(Context context) {
        mPrefs = context.getSharedPreferences("youboosterpref", Context.MODE_PRIVATE);
    }

    /** The wrapper of the last response that carried one; null before the first. */
    public String getCallByR() {
        return mPrefs.getString("call_r", null);
    }
}
