// Stand-in for androidx.activity's back-press dispatcher as TaskRunnable hands it on: the OnBackPressedDispatcher (a).
package e;

import androidx.activity.OnBackPressedDispatcher;

public final class D_2 {
    public final OnBackPressedDispatcher a;

    public D_2(OnBackPressedDispatcher dispatcher) {
        this.a = dispatcher;
    }
}
