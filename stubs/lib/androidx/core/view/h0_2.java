// Stand-in for androidx.core's ViewCompat under the name the copies use: the animator of a view.
package androidx.core.view;

import android.view.View;

import java.util.WeakHashMap;

public final class h0_2 {
    // Animators made so far, by view
    public static final WeakHashMap<View, m0_2> a = new WeakHashMap<>();

    public static m0_2 a(View view) {
        m0_2 animator = a.get(view);
        if (animator == null) {
            animator = new m0_2(ViewCompat.animate(view));
            a.put(view, animator);
        }
        return animator;
    }
}
