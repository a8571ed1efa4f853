// Stand-in for the ad SDK's Google-ads (v2) interstitial ad loader.
package scar.v2;

import android.content.Context;

import scar.v2.query.AdQueryStore;

public final class InterstitialAdLoader extends AdLoader {
    public InterstitialAdLoader(Context context, scar.common.AdRequest request, AdQueryStore queryStore, Object scarContext) {
        super(context, request, queryStore, scarContext);
    }
}
