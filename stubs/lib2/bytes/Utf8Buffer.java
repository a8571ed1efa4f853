// Stand-in for an in-memory byte buffer written as UTF-8 text and read from its front.
package bytes;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public final class Utf8Buffer {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private int read;

    public void writeByte(int b) {
        out.write(b);
    }

    // Writes text.substring(begin, end).
    public void writeRange(int begin, int end, String text) {
        writeText(text.substring(begin, end));
    }

    public void writeText(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    public int getSize() {
        return out.size() - read;
    }

    public byte readByte() throws EOFException {
        return take(1)[0];
    }

    public ByteSequence readBytes(int count) throws EOFException {
        return new ByteSequence(take(count));
    }

    private byte[] take(int count) throws EOFException {
        if (count > getSize()) {
            throw new EOFException();
        }
        byte[] all = out.toByteArray();
        byte[] taken = Arrays.copyOfRange(all, read, read + count);
        read += count;
        if (read == all.length) {
            out.reset();
            read = 0;
        }
        return taken;
    }
}
