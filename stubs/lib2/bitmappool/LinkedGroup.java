// Stand-in for Glide's grouped linked map entry: a key, its values and its neighbours in a ring.
package bitmappool;

import java.util.List;

public final class LinkedGroup {
    public final PooledKey key;
    public List<Object> values;
    public LinkedGroup prev;
    public LinkedGroup next;

    // A new group is a ring of one: it is its own neighbour on both sides.
    public LinkedGroup(PooledKey key) {
        this.key = key;
        this.prev = this;
        this.next = this;
    }
}
