// Stand-in for an object pool under the name the library copies use: androidx.core's Pools.Pool.
package engine;

import androidx.core.util.Pools;

public interface ObjectPool extends Pools.Pool<Object> {
}
