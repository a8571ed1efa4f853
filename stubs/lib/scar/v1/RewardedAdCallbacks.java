// Stand-in for the ad SDK's Google-ads (v1) rewarded ad callbacks that a loader is given.
package scar.v1;

public final class RewardedAdCallbacks {
}
