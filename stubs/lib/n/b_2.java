// Stand-in for the action-mode callback that signin.CallbackHandler implements: a ends the mode, b prepares its menu.
package n;

import android.view.Menu;

public interface b_2 {
    void a(c_2 actionMode);

    boolean b(c_2 actionMode, Menu menu);
}
