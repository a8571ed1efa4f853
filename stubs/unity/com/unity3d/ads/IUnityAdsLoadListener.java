// Stand-in for Unity Ads' load listener (not served): told that an ad could not be loaded, as no ad network is here.
package com.unity3d.ads;

public interface IUnityAdsLoadListener {
    void onUnityAdsFailedToLoad(String placementId, String message);
}
