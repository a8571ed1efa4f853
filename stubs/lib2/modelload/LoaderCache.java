// Stand-in for the model loader registry's cache of loaders by model class.
package modelload;

import java.util.HashMap;

public final class LoaderCache extends HashMap<Class<?>, Object> {
    public LoaderCache(int initialCapacity) {
        super(initialCapacity);
    }
}
