// Stand-in for an immutable byte string read out of a buffer.
package bytes;

public final class ByteSequence {
    public final byte[] bytes;

    public ByteSequence(byte[] bytes) {
        this.bytes = bytes;
    }
}
