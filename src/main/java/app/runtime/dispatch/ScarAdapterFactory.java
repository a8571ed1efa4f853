/*
 * Builds banner, rewarded and interstitial ad loaders in either their v1 or v2 form, chosen by
 * variant: 0 selects v1 and any other value selects v2. Each method attaches fresh callbacks where
 * the loader has them. It then posts an InvalidationTask whose kind matches that loader type, so
 * loading runs later through TaskPoster rather than inside the call. queryData must hold the
 * AdQueryStore of the same version as the variant, or the cast throws.
 */
package app.runtime.dispatch;

import scar.v1.InterstitialAdLoader;
import scar.v1.InterstitialAdCallbacks;
import scar.v1.RewardedAdLoader;
import scar.v1.RewardedAdCallbacks;

import threads.TaskPoster;

import android.content.Context;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import java.util.concurrent.ConcurrentHashMap;

public final class ScarAdapterFactory implements d_2 {
    /**
     * 0 selects the v1 loaders; every other value selects v2.
     */
    public final int variant;
    public scar.common.AdConfig adConfig;
    public final com.unity3d.scar.adapter.common.c_2 scarContext;

    public scar.common.AdListener adListener;

    /**
     * Cast to the v1 or v2 AdQueryStore according to variant, so it must be set to the matching
     * store before any loader is built.
     */
    public Object queryData;

    public final ConcurrentHashMap pendingAds;

    public ScarAdapterFactory(com.unity3d.scar.adapter.common.c_2 scarContext, int variant) {
        this.variant = variant;
        this.pendingAds = new ConcurrentHashMap();
        this.scarContext = scarContext;
    }

    /**
     * Banners are posted as kind 2 for v1 or kind 5 for v2, whose cases call load with a null
     * listener.
     */
    @Override
    public final void a(Context context, BannerView bannerView, scar.common.AdRequest adRequest, int bannerHeight, int bannerWidth, ScarBannerAdHandler bannerAdHandler) {
        switch (this.variant) {
            case 0: {
                scar.v1.BannerAdLoader adLoader = new scar.v1.BannerAdLoader(
                        context, bannerView, (scar.v1.query.AdQueryStore) this.queryData, adRequest, bannerHeight, bannerWidth, this.scarContext);
                // Kind 2 is the case that casts the target to the v1 BannerAdLoader.
                TaskPoster.post(new InvalidationTask(adLoader, 2));
                break;
            }
            default: {
                scar.v2.BannerAdLoader adLoader = new scar.v2.BannerAdLoader(
                        context, bannerView, (scar.v2.query.AdQueryStore) this.queryData, adRequest, bannerHeight, bannerWidth, this.scarContext);
                TaskPoster.post(new InvalidationTask(adLoader, 5));
                break;
            }
        }
    }

    /**
     * Rewarded loads are posted as kind 1 for v1 or kind 4 for v2.
     */
    @Override
    public final void b(Context context, scar.common.AdRequest adRequest, ScarRewardedAdHandler rewardedAdHandler) {
        switch (this.variant) {
            case 0: {
                scar.v1.AdLoader adLoader = new RewardedAdLoader(context, adRequest, (scar.v1.query.AdQueryStore) this.queryData, this.scarContext);
                // Callbacks are set before posting, so they are in place when the task later calls
                // load.
                adLoader.callbacks = new RewardedAdCallbacks();
                TaskPoster.post(new InvalidationTask(adLoader, 1));
                break;
            }
            default: {
                scar.v2.AdLoader adLoader = new scar.v2.RewardedAdLoader(context, adRequest, (scar.v2.query.AdQueryStore) this.queryData, this.scarContext);
                adLoader.callbacks = new scar.v2.RewardedAdCallbacks();
                TaskPoster.post(new InvalidationTask(adLoader, 4));
                break;
            }
        }
    }

    /**
     * Interstitial loads are posted as kind 0 for v1 or kind 3 for v2, matching the interstitial
     * cases in InvalidationTask.run().
     */
    @Override
    public final void c(Context context, scar.common.AdRequest adRequest, ScarInterstitialAdHandler interstitialAdHandler) {
        switch (this.variant) {
            case 0: {
                scar.v1.AdLoader adLoader = new InterstitialAdLoader(context, adRequest, (scar.v1.query.AdQueryStore) this.queryData, this.scarContext);
                adLoader.callbacks = new InterstitialAdCallbacks();
                TaskPoster.post(new InvalidationTask(adLoader, 0));
                break;
            }
            default: {
                scar.v2.AdLoader adLoader = new scar.v2.InterstitialAdLoader(context, adRequest, (scar.v2.query.AdQueryStore) this.queryData, this.scarContext);
                adLoader.callbacks = new scar.v2.InterstitialAdCallbacks();
                TaskPoster.post(new InvalidationTask(adLoader, 3));
                break;
            }
        }
    }
}
