package org.chromium.net;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Upload source that streams a FileChannel. The channel is taken from b only when first needed.
 */
public final class f_2 extends UploadDataProvider {
    public volatile FileChannel a;
    public final Object c = new Object();
    public final FileChannelProvider b;

    public f_2(FileChannelProvider channelSource) {
        this.b = channelSource;
    }

    // Opens the channel lazily, once
    private FileChannel getChannel() throws IOException {
        // This is double-checked locking. Because a is volatile, the unlocked read sees a fully
        // assigned channel, and b is asked again only while it has returned nothing.
        if (this.a == null) {
            synchronized (this.c) {
                if (this.a == null) {
                    this.a = this.b.getChannel();
                }
            }
        }
        return this.a;
    }

    @Override
    public final void close() throws IOException {
        // Closing never opens the channel, so it does nothing if no read or size query happened.
        FileChannel fileChannel = this.a;
        if (fileChannel != null) {
            fileChannel.close();
        }
    }

    @Override
    public long getLength() throws IOException {
        return getChannel().size();
    }

    @Override
    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        if (!byteBuffer.hasRemaining()) {
            throw new IllegalStateException("Cronet passed a buffer with no bytes remaining");
        }
        FileChannel channel = getChannel();
        int i = 0;
        // Keeps reading until at least one byte arrives. At end of file it still reports success,
        // with nothing added to the sink buffer.
        while (i == 0) {
            int read = channel.read(byteBuffer);
            if (read == -1) {
                break;
            }
            i += read;
        }
        uploadDataSink.onReadSucceeded(false);
    }

    @Override
    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        // A rewind before any read opens the channel first.
        getChannel().position(0L);
        uploadDataSink.onRewindSucceeded();
    }
}
