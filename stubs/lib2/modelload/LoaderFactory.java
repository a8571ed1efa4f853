// Stand-in for the multi model loader factory, holding the pool its loaders share.
package modelload;

import androidx.core.util.Pools;

public final class LoaderFactory {
    public final Pools.Pool<Object> pool;

    public LoaderFactory(Pools.Pool<Object> pool) {
        this.pool = pool;
    }
}
