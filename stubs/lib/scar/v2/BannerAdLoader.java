// Stand-in for the ad SDK's Google-ads (v2) banner loader: no ad service is here, so no banner loads.
package scar.v2;

import android.content.Context;

import app.runtime.dispatch.LoadListener;

import scar.v2.query.AdQueryStore;

public final class BannerAdLoader {
    public BannerAdLoader(Context context, Object bannerView, AdQueryStore queryStore, scar.common.AdRequest request, int height, int width, Object scarContext) {
    }

    public void load(LoadListener listener) {
        if (listener != null) {
            listener.onLoadFailed("No ad service");
        }
    }
}
