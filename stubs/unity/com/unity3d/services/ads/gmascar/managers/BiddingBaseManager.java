// Stand-in for a Unity Ads internal (not served): no bidding takes place here, so its steps have nothing to send.
package com.unity3d.services.ads.gmascar.managers;

import com.unity3d.services.ads.gmascar.models.BiddingSignals;

public final class BiddingBaseManager {
    public static void a(BiddingBaseManager manager, BiddingSignals signals) {
    }

    public static void b(BiddingBaseManager manager, String error) {
    }

    public static void c(BiddingBaseManager manager) {
    }
}
