// Stand-in for the ad SDK's Google-ads (v1) banner loader: no ad service is here, so no banner loads.
package scar.v1;

import android.content.Context;

import app.runtime.dispatch.LoadListener;

import scar.v1.query.AdQueryStore;

public final class BannerAdLoader {
    public BannerAdLoader(Context context, Object bannerView, AdQueryStore queryStore, scar.common.AdRequest request, int height, int width, Object scarContext) {
    }

    public void load(LoadListener listener) {
        if (listener != null) {
            listener.onLoadFailed("No ad service");
        }
    }
}
