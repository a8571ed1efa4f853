// Stand-in for Glide's argument checks: Preconditions.
package cacheutil;

import com.bumptech.glide.util.Preconditions;

public final class Checks {
    public static <T> T notNull(T value, String message) {
        return Preconditions.checkNotNull(value, message);
    }
}
