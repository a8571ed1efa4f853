package interceptor;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.fenlatro.follow.customsManager.AppConstants;

/**
 * The device's signing values, kept in the AppConstants.DEVICE_SECURITY_KEY store: an id made at
 * the first request of this install, and the secret the server gave at sign-in
 * (AppHelperUtils.saveDeviceSecret).
 */
public final class DeviceStore {

    public final SharedPreferences mPrefs;

    public DeviceStore(Context context) {
        mPrefs = context.getSharedPreferences(AppConstants.DEVICE_SECURITY_KEY, Context.MODE_PRIVATE);
    }

    public String getDeviceId() {
        String deviceId = mPrefs.getString(AppConstants.DEVICE_ID_KEY, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            mPrefs.edit().putString(AppConstants.DEVICE_ID_KEY, deviceId).apply();
        }
        return deviceId;
    }

    /** Null until sign-in has saved it. */
    public String getDeviceSecret() {
        return mPrefs.getString(AppConstants.DEVICE_SECRET_API_KEY, null);
    }
}
