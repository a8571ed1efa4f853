// Stand-in for the action-mode callback that signin.CallbackHandler implements: onDestroyActionMode ends the mode, onPrepareActionMode prepares its menu.
package actionmode;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;

public interface ActionModeCallback {
    void onDestroyActionMode(ActionMode actionMode);

    boolean onPrepareActionMode(ActionMode actionMode, Menu menu);
}
