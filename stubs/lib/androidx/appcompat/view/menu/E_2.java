// Stand-in for AppCompat's framework wrapper of a support menu, handing on to MenuWrapperICS.
package androidx.appcompat.view.menu;

import android.content.Context;

public final class E_2 extends MenuWrapperICS {
    public E_2(Context context, H.a_2 menu) {
        super(context, menu);
    }
}
