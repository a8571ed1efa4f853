// Stand-in for the string-builder helpers the copies call under this name.
package v;

public final class i_2 {
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder b(String start, String next) {
        return new StringBuilder(start).append(next);
    }
}
