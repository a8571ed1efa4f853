// Stand-in for AppCompat's action mode under the name the action-mode callback copy (i1.CallbackHandler) uses.
package n;

import androidx.appcompat.view.ActionMode;

public abstract class c_2 extends ActionMode {
}
