// Stand-in for Unity Ads (not served): no ad network here; nothing is fetched and no ad is ever shown.
package com.unity3d.ads;

import android.content.Context;

public final class UnityAds {
    private UnityAds() {}

    public enum UnityAdsShowCompletionState { SKIPPED, COMPLETED }

    /** No ad network to join: nothing to set up, and no caller here waits for the outcome. */
    public static void initialize(Context context, String gameId, boolean testMode) {
    }
}
