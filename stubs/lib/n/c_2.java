// Stand-in for AppCompat's action mode under the name the action-mode callback copy (signin.CallbackHandler) uses.
package n;

import androidx.appcompat.view.ActionMode;

public abstract class c_2 extends ActionMode {
}
