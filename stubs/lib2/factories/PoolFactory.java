// Stand-in for the pool factory that makes SHA-256 digest holders for disk cache keys.
package factories;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import diskcache.DigestHolder;

public final class PoolFactory {
    public final int kind;

    public PoolFactory(int kind) {
        this.kind = kind;
    }

    public DigestHolder create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
