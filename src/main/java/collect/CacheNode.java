/*
 * Map entry whose key and value are fixed at construction, with prev and next links so nodes can
 * be chained into a doubly linked list. Equality and hashing compare both key and value.
 */
package collect;

import java.util.Map;

public final class CacheNode implements Map.Entry {
    public CacheNode next;
    public final Object key;
    public CacheNode prev;
    public final Object value;

    public CacheNode(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Only another CacheNode can be equal; a different Map.Entry class with the same key and
        // value is not.
        if (!(obj instanceof CacheNode)) {
            return false;
        }
        CacheNode cacheNode = (CacheNode) obj;
        // Key and value must be non-null, since equals and hashCode call methods on them directly.
        return this.key.equals(cacheNode.getKey()) && this.value.equals(cacheNode.getValue());
    }

    @Override
    public Object getKey() {
        return this.key;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // XOR of the two hashes, so a key and value with equal hashes give 0.
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(Object obj) {
        // Entries are read-only, so this always throws instead of changing the value.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
