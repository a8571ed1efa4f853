// Stand-in for Unity Ads' banner (not served): no banner is loaded or shown here.
package com.unity3d.services.banners;

public final class BannerView {
    public static void a(BannerView bannerView) {
    }
}
