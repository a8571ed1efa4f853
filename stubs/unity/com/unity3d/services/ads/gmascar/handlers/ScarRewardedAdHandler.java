// Stand-in for a Unity Ads internal (not served): the handler of a rewarded ad's events; no ad is shown here.
package com.unity3d.services.ads.gmascar.handlers;

public final class ScarRewardedAdHandler {
}
