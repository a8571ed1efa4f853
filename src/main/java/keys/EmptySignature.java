package keys;

import cache.CacheKey;

import java.security.MessageDigest;

public final class EmptySignature implements CacheKey {

    /**
     * Single shared instance. With no equals override, comparisons are by identity.
     */
    public static final EmptySignature EMPTY = new EmptySignature();

    /**
     * Adds no bytes, so it leaves a digest unchanged.
     */
    @Override
    public final void updateDigest(MessageDigest messageDigest) {
    }

    @Override
    public final String toString() {
        return "EmptySignature";
    }
}
