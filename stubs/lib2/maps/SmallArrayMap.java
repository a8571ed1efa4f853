// Stand-in for a memory-light map under the name the library copies use: androidx.collection's ArrayMap.
package maps;

import androidx.collection.ArrayMap;

public final class SmallArrayMap extends ArrayMap<Object, Object> {
    public SmallArrayMap(int capacity) {
        super(capacity);
    }
}
