// Stand-in for the OneSignal SDK (not served): no push service here; the subscription id is a per-install value kept in SharedPreferences.
package com.onesignal;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.util.UUID;

import kotlin.coroutines.Continuation;

public final class OneSignal {
    private static final String PREFS = "onesignal";
    private static final String SUBSCRIPTION_ID = "push_subscription_id";
    private static Context appContext;

    private OneSignal() {}

    public static void initWithContext(Context context, String appId) {
        appContext = context.getApplicationContext();
        SharedPreferences prefs = prefs();
        if (!prefs.contains(SUBSCRIPTION_ID)) {
            prefs.edit().putString(SUBSCRIPTION_ID, UUID.randomUUID().toString()).apply();
        }
    }

    public static User getUser() {
        return new User();
    }

    public static Notifications getNotifications() {
        return new Notifications();
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static final class User {
        public PushSubscription getPushSubscription() {
            return new PushSubscription();
        }
    }

    public static final class PushSubscription {
        /** Empty until initWithContext has run, as with no subscription yet. */
        public String getId() {
            return appContext == null ? "" : prefs().getString(SUBSCRIPTION_ID, "");
        }
    }

    public static final class Notifications {
        /** Whether the app may post notifications (the runtime permission from Android 13 on). */
        public boolean getPermission() {
            if (appContext == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return appContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
            }
            return NotificationManagerCompat.from(appContext).areNotificationsEnabled();
        }

        /** No prompt is shown here: the answer is the permission as the device holds it now. */
        public void requestPermission(boolean fallbackToSettings, Continuation<? super Boolean> continuation) {
            continuation.resumeWith(getPermission());
        }
    }
}
