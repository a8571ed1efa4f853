// Stand-in for androidx.core's ViewCompat inset calls under the name the copies use.
package androidx.core.view;

import android.view.View;

public final class W_2 {
    // Asks for the insets to be applied again.
    public static void c(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
