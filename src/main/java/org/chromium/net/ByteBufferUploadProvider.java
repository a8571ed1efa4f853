/*
 * Serves an upload body from one ByteBuffer. getLength reports its limit, each read copies as many
 * bytes as the destination can take from the current position, and rewind resets the position to 0
 * so the same bytes can be sent again.
 */
package org.chromium.net;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferUploadProvider extends UploadDataProvider {
    public final ByteBuffer buffer;

    public ByteBufferUploadProvider(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public long getLength() {
        // Uses the limit rather than remaining, so the length counts from index 0 whatever the
        // current position is.
        return buffer.limit();
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) {
        if (!byteBuffer.hasRemaining()) {
            throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
        }
        int remaining = byteBuffer.remaining();
        ByteBuffer src = this.buffer;
        if (remaining >= src.remaining()) {
            byteBuffer.put(src);
        } else {
            // Copy only as much as fits, then restore the source limit
            int limit = src.limit();
            // Example: source position 10, limit 100 and destination room 30 give a temporary
            // limit of 40, so put copies bytes 10 to 39 and leaves the source at position 40.
            int tempLimit = byteBuffer.remaining() + src.position();
            Buffer sourceBuffer = src;
            sourceBuffer.limit(tempLimit);
            byteBuffer.put(src);
            sourceBuffer.limit(limit);
        }
        // Passes false on every read, including the one that drains the buffer.
        uploadDataSink.onReadSucceeded(false);
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) {
        Buffer sourceBuffer = this.buffer;
        sourceBuffer.position(0);
        uploadDataSink.onRewindSucceeded();
    }
}
