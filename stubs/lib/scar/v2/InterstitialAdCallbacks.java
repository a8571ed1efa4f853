// Stand-in for the ad SDK's Google-ads (v2) interstitial ad callbacks that a loader is given.
package scar.v2;

public final class InterstitialAdCallbacks {
}
