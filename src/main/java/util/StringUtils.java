package util;

/**
 * String helpers of the campaign list, the currency rates and the watch countdown.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The number followed by the two parts, e.g. (87, " ", "%") gives "87 %". */
    public static String concat(int value, String separator, String suffix) {
        return value + separator + suffix;
    }

    /** The two parts joined, e.g. ("rate_USD_", "EUR") gives "rate_USD_EUR". */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** The prefix followed by the code, e.g. (404, "HTTP ") gives "HTTP 404". */
    public static String prefixWithCode(int code, String prefix) {
        return prefix + code;
    }

    /** Appends the number and the suffix to the builder, e.g. 12 and "s" give "12s". */
    public static String appendWithSuffix(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
