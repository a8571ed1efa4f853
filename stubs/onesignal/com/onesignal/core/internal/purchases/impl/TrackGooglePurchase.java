// Stand-in for a OneSignal internal (not served): no billing service here, so there are no purchases to report.
package com.onesignal.core.internal.purchases.impl;

public final class TrackGooglePurchase {
    public static void a(TrackGooglePurchase tracker) {
    }
}
