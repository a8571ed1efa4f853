// Stand-in for the ad SDK's Google-ads (v2) full-screen ad loader: no ad service is here, so every load fails.
package scar.v2;

import android.content.Context;

import app.runtime.dispatch.LoadListener;

import scar.v2.query.AdQueryStore;

public abstract class AdLoader {
    public final Context context;
    public final scar.common.AdRequest request;
    public final AdQueryStore queryStore;
    public final Object scarContext;
    public Object callbacks;

    public AdLoader(Context context, scar.common.AdRequest request, AdQueryStore queryStore, Object scarContext) {
        this.context = context;
        this.request = request;
        this.queryStore = queryStore;
        this.scarContext = scarContext;
    }

    public void load(LoadListener listener) {
        if (listener != null) {
            listener.onLoadFailed("No ad service");
        }
    }
}
