// Stand-in for AppCompat's action-mode callback wrapper: the framework callback (a), its context (b), one wrapper per mode, and the menus' wrappers (d).
package Y;

import android.content.Context;
import android.view.ActionMode;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

import actionmode.ActionModeWrapper;

public final class q_2 {
    public final ActionMode.Callback a;
    public final Context b;
    public final SimpleArrayMap<Object, Object> d = new SimpleArrayMap<>();
    private final ArrayList<ActionModeWrapper> modes = new ArrayList<>();

    public q_2(Context context, ActionMode.Callback callback) {
        this.b = context;
        this.a = callback;
    }

    // The framework wrapper of the mode, made once per mode.
    public ActionModeWrapper b(androidx.appcompat.view.ActionMode mode) {
        for (ActionModeWrapper wrapper : modes) {
            if (wrapper.mode == mode) {
                return wrapper;
            }
        }
        ActionModeWrapper wrapper = new ActionModeWrapper(b, mode);
        modes.add(wrapper);
        return wrapper;
    }
}
