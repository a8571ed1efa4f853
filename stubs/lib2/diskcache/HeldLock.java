// Stand-in for a disk cache write lock and the count of threads holding or waiting for it.
package diskcache;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class HeldLock {
    public final Lock lock = new ReentrantLock();
    public int holders;
}
