// Stand-in for AppCompat's action-mode callback wrapper: the framework callback, its context, one wrapper per mode, and the menus' wrappers.
package actionmode;

import android.content.Context;
import android.view.ActionMode;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;

public final class CallbackWrapper {
    public final ActionMode.Callback wrappedCallback;
    public final Context context;
    public final SimpleArrayMap<Object, Object> menus = new SimpleArrayMap<>();
    private final ArrayList<ActionModeWrapper> modes = new ArrayList<>();

    public CallbackWrapper(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.wrappedCallback = callback;
    }

    // The framework wrapper of the mode, made once per mode.
    public ActionModeWrapper getActionModeWrapper(androidx.appcompat.view.ActionMode mode) {
        for (ActionModeWrapper wrapper : modes) {
            if (wrapper.mode == mode) {
                return wrapper;
            }
        }
        ActionModeWrapper wrapper = new ActionModeWrapper(context, mode);
        modes.add(wrapper);
        return wrapper;
    }
}
