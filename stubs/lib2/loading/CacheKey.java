// Stand-in for a cache key that writes itself into a digest: Glide's Key.updateDiskCacheKey.
package loading;

import java.security.MessageDigest;

public interface CacheKey {
    void writeDigest(MessageDigest digest);
}
