// Stand-in for the ad SDK's Google-ads (v2) rewarded ad callbacks that a loader is given.
package scar.v2;

public final class RewardedAdCallbacks {
}
