// Stand-in for a OneSignal internal (not served): no push service here, so no startable service is scheduled.
package com.onesignal.core.internal.startup;

public final class StartupService {
    public static void a(StartupService service) {
    }
}
