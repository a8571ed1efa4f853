/*
 * Holds an insertion-ordered map and set, a StatusEntry built with 14, and a volatile released
 * flag. closeQuietly closes a non-null AutoCloseable, ignores null, and rethrows any close
 * exception wrapped in RuntimeException.
 */
package cache;

import status.StatusEntry;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class ResourceCache {
    public final LinkedHashMap entries;
    public final LinkedHashSet keys;
    public final StatusEntry pool;
    /**
     * Being volatile, a write from one thread is seen by later reads on other threads without
     * locking.
     */
    public volatile boolean released;

    public ResourceCache() {
        StatusEntry statusEntry = new StatusEntry(14);
        this.pool = statusEntry;
        this.entries = new LinkedHashMap();
        this.keys = new LinkedHashSet();
    }

    public static void closeQuietly(AutoCloseable autoCloseable) {
        if (autoCloseable != null) {
            try {
                autoCloseable.close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }
}
