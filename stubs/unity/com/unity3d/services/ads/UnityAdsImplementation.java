// Stand-in for a Unity Ads internal (not served): answers loads and token requests with "no ad".
package com.unity3d.services.ads;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsTokenListener;

public final class UnityAdsImplementation {
    public static void a(IUnityAdsLoadListener listener, String placementId) {
        if (listener != null) {
            listener.onUnityAdsFailedToLoad(placementId, "No ad network is available");
        }
    }

    public static void b(IUnityAdsTokenListener listener) {
        listener.onUnityAdsTokenReady(null);
    }
}
