// Stand-in for Unity Ads' token listener (not served): receives the bidding token, null here as no ad network is here.
package com.unity3d.ads;

public interface IUnityAdsTokenListener {
    void onUnityAdsTokenReady(String token);
}
