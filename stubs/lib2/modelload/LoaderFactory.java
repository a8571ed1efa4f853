// Stand-in for the multi model loader factory, holding the pool its loaders share.
package modelload;

import engine.ObjectPool;

public final class LoaderFactory {
    public final ObjectPool pool;

    public LoaderFactory(ObjectPool pool) {
        this.pool = pool;
    }
}
