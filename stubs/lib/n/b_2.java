// Stand-in for the action-mode callback that i1.CallbackHandler implements: a ends the mode, b prepares its menu.
package n;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

public interface b_2 {
    void a(ActionMode actionMode);

    boolean b(ActionMode actionMode, Menu menu);
}
