package util;

/**
 * String helpers of the campaign list.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The number followed by the two parts, e.g. (87, " ", "%") gives "87 %". */
    public static String concat(int value, String separator, String suffix) {
        return value + separator + suffix;
    }
}
