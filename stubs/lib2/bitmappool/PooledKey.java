// Stand-in for Glide's pooled key, handed back to its pool once a map holds an equal key.
package bitmappool;

public interface PooledKey {
    void release();
}
