// Stand-in for the ad SDK's Google-ads (v1) full-screen ad loader: no ad service is here, so every load fails.
package scar.v1;

import android.content.Context;

import app.runtime.dispatch.LoadListener;

import scar.v1.query.AdQueryStore;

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
