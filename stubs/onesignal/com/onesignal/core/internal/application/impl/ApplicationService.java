// Stand-in for a OneSignal internal (not served): no SDK step waits on the application's state here, so there is no one to wake.
package com.onesignal.core.internal.application.impl;

import com.onesignal.common.threading.Waiter;

public final class ApplicationService {
    public static void b(Waiter waiter) {
    }
}
