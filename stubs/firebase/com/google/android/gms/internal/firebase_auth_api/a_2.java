// Stand-in for a helper inside Firebase Auth (not served): linear interpolation between two values.
package com.google.android.gms.internal.firebase_auth_api;

public final class a_2 {
    /** Moves from start toward end by fraction of the distance, measured from base. */
    public static float a(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }
}
