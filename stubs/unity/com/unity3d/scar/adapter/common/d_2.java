// Stand-in for a Unity Ads internal (not served): what loads banner, rewarded and interstitial ads (app/runtime/dispatch/ScarAdapterFactory).
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.banners.BannerView;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public interface d_2 {
    void a(Context context, BannerView bannerView, scar.common.AdRequest adRequest, int bannerHeight, int bannerWidth, ScarBannerAdHandler bannerAdHandler);

    void b(Context context, scar.common.AdRequest adRequest, ScarRewardedAdHandler rewardedAdHandler);

    void c(Context context, scar.common.AdRequest adRequest, ScarInterstitialAdHandler interstitialAdHandler);
}
