// Stand-in for Glide's buffered input stream whose mark limit can be widened to all it has buffered.
package bitmaps;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class MarkableStream extends BufferedInputStream {
    public MarkableStream(InputStream in) {
        super(in);
    }

    public int getMarkLimit() {
        return marklimit;
    }

    public void setMarkLimit(int limit) {
        marklimit = limit;
    }

    public byte[] getBuffer() {
        return buf;
    }
}
