// Stand-in for androidx.core's trace section naming: the name cut to the 127 characters a trace section holds.
package app.fonts;

public final class TraceNames {
    public static String sectionName(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
