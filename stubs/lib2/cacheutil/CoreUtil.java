// Stand-in for Glide's Util: the main-thread check and the shared buffer for SHA-256 hex keys.
package cacheutil;

import com.bumptech.glide.util.Util;

public final class CoreUtil {
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
    // Two hex digits for each of the 32 bytes of a SHA-256 digest.
    public static final char[] hexChars = new char[64];

    public static void assertMainThread() {
        Util.assertMainThread();
    }
}
