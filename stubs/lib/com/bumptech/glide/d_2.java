// Stand-in for the merged static helpers that several library copies call under this name (set building, option lists).
package com.bumptech.glide;

import builders.HashSetBuilder;

public final class d_2 {
    // Finishes a set that was being built; it is the built set.
    public static HashSetBuilder b(HashSetBuilder builder) {
        return builder;
    }

    // The option list of the encoded strings, in the order given.
    public static java.util.List<okio.ByteString> t(okio.ByteString[] sequences) {
        return java.util.Collections.unmodifiableList(java.util.Arrays.asList(sequences));
    }
}
