// Stand-in for androidx.collection's SimpleArrayMap under the name the copies use.
package t;

import androidx.collection.SimpleArrayMap;

public final class j_2 extends SimpleArrayMap<Object, Object> {
}
