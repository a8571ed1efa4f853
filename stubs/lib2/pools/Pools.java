// Stand-in for Glide's factory pools: a thread-safe pool that makes a new object when it is empty.
package pools;

import androidx.core.util.Pools.SynchronizedPool;

import factories.PoolFactory;

public final class Pools {
    public static androidx.core.util.Pools.Pool<Object> synchronizedPool(int size, PoolFactory factory) {
        SynchronizedPool<Object> pool = new SynchronizedPool<>(size);
        return new androidx.core.util.Pools.Pool<Object>() {
            @Override
            public Object acquire() {
                Object instance = pool.acquire();
                return instance != null ? instance : factory.create();
            }

            @Override
            public boolean release(Object instance) {
                return pool.release(instance);
            }
        };
    }
}
