// Stand-in for the JSON writer's escape table: the replacement for each ASCII character that needs one.
package json;

public final class JsonEscapes {
    public static final String[] replacements = new String[128];

    static {
        for (int i = 0; i < 0x20; i++) {
            replacements[i] = String.format("\\u%04x", i);
        }
        replacements['"'] = "\\\"";
        replacements['\\'] = "\\\\";
        replacements['\t'] = "\\t";
        replacements['\b'] = "\\b";
        replacements['\n'] = "\\n";
        replacements['\r'] = "\\r";
        replacements['\f'] = "\\f";
    }
}
