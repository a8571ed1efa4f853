// Stand-in for AppCompat's framework wrapper of an action mode: the AppCompat mode seen as an android.view.ActionMode.
package n;

import android.content.Context;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportActionModeWrapper;

public final class g_2 extends SupportActionModeWrapper {
    public final ActionMode mode;

    public g_2(Context context, ActionMode mode) {
        super(context, mode);
        this.mode = mode;
    }
}
