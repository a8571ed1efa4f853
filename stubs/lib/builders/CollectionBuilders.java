// Stand-in for the merged static helpers that several library copies call (set building, option lists).
package builders;

public final class CollectionBuilders {
    // Finishes a set that was being built; it is the built set.
    public static HashSetBuilder build(HashSetBuilder builder) {
        return builder;
    }

    // The option list of the encoded strings, in the order given.
    public static java.util.List<okio.ByteString> optionsOf(okio.ByteString[] sequences) {
        return java.util.Collections.unmodifiableList(java.util.Arrays.asList(sequences));
    }
}
