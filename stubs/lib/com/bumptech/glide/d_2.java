// Stand-in for the merged static helpers that several library copies call under this name (Parcel writing, set building).
package com.bumptech.glide;

import android.os.Parcel;
import android.os.Parcelable;

import builders.HashSetBuilder;

public final class d_2 {
    // Writes a nullable Parcelable: 0 for null, else 1 and the object.
    public static void F(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    // Finishes a set that was being built; it is the built set.
    public static HashSetBuilder b(HashSetBuilder builder) {
        return builder;
    }

    // The option list of the encoded strings, in the order given.
    public static java.util.List<bytes.ByteSequence> t(bytes.ByteSequence[] sequences) {
        return java.util.Collections.unmodifiableList(java.util.Arrays.asList(sequences));
    }
}
