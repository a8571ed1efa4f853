// Stand-in for the ad SDK's Google-ads (v2) banner loader: no ad service is here, so every load fails.
package scar.v2;

import android.content.Context;

import app.runtime.dispatch.LoadListener;

import scar.v2.query.AdQueryStore;

public final class BannerAdLoader {
    public final Context context;
    public final Object bannerView;
    public final AdQueryStore queryStore;
    public final scar.common.AdRequest request;
    public final int height;
    public final int width;
    public final Object scarContext;

    public BannerAdLoader(Context context, Object bannerView, AdQueryStore queryStore, scar.common.AdRequest request, int height, int width, Object scarContext) {
        this.context = context;
        this.bannerView = bannerView;
        this.queryStore = queryStore;
        this.request = request;
        this.height = height;
        this.width = width;
        this.scarContext = scarContext;
    }

    public void load(LoadListener listener) {
        if (listener != null) {
            listener.onLoadFailed("No ad service");
        }
    }
}
