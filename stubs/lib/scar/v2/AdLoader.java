// Stand-in for the ad SDK's Google-ads (v2) full-screen ad loader: no ad service is here, so every load fails.
package scar.v2;

import android.content.Context;

import app.runtime.dispatch.LoadListener;

import scar.v2.query.AdQueryStore;

public abstract class AdLoader {
    public Object callbacks;

    public AdLoader(Context context, scar.common.AdRequest request, AdQueryStore queryStore, Object scarContext) {
    }

    public void load(LoadListener listener) {
        if (listener != null) {
            listener.onLoadFailed("No ad service");
        }
    }
}
