// Stand-in for AppCompat's framework wrapper of an action mode: the n.c_2 mode seen as an android.view.ActionMode.
package n;

import android.content.Context;

import androidx.appcompat.view.SupportActionModeWrapper;

public final class g_2 extends SupportActionModeWrapper {
    public final c_2 mode;

    public g_2(Context context, c_2 mode) {
        super(context, mode);
        this.mode = mode;
    }
}
