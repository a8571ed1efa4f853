/*
 * Supplies a fixed load priority to DispatcherFactory callers.
 */
package app.lifecycle;

import dispatch.DispatcherFactory;

public final class DefaultLoadPriority implements DispatcherFactory {
    @Override
    public int getLoadPriority() {
        return 1073741823;
    }
}
