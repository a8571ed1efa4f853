// Stand-in for the pool of idle disk cache write locks kept for reuse.
package diskcache;

import java.util.ArrayDeque;
import java.util.Queue;

public final class LockPool {
    public final Queue<HeldLock> queue;

    public LockPool(int initialCapacity) {
        queue = new ArrayDeque<>(initialCapacity);
    }
}
