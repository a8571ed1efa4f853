// Stand-in for an ad-measurement (OMSDK) session: the ad view it measures, held weakly.
package session;

import android.view.View;

import java.lang.ref.WeakReference;

public final class TrackedSession {
    public final WeakReference<View> viewReference;

    public TrackedSession(View view) {
        this.viewReference = new WeakReference<>(view);
    }
}
