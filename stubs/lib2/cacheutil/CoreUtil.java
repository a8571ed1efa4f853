// Stand-in for Glide's Util (its hex tables are private there): the shared buffer for SHA-256 hex keys.
package cacheutil;

public final class CoreUtil {
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
    // Two hex digits for each of the 32 bytes of a SHA-256 digest.
    public static final char[] hexChars = new char[64];
}
