/*
 * Glide key that pairs a wrapped key with an int version, so changing the version changes
 * equality, the hash and the disk cache digest.
 */
package keys;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class VersionedKey implements Key {

    public final int version;

    public final Key key;

    public VersionedKey(final int version, final Key key) {
        this.version = version;
        this.key = key;
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.key.updateDiskCacheKey(messageDigest);
        // The version follows the wrapped key's bytes as four big-endian bytes, so version 2
        // appends 00 00 00 02.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.version).array());
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof VersionedKey)) {
            return false;
        }
        VersionedKey other = (VersionedKey) obj;
        // Both parts must match: same version and wrapped keys that are equal.
        return this.version == other.version && this.key.equals(other.key);
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(this.key, this.version);
    }
}
