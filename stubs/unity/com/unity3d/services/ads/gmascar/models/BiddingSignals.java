// Stand-in for a Unity Ads internal (not served): the bidding signals of an ad request; none are made here.
package com.unity3d.services.ads.gmascar.models;

public final class BiddingSignals {
}
