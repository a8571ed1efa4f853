package org.chromium.net;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Upload source that streams a FileChannel. The channel is taken from channelSource only when
 * first needed.
 */
public final class FileUploadProvider extends UploadDataProvider {
    public volatile FileChannel channel;
    public final Object lock = new Object();
    public final FileChannelProvider channelSource;

    public FileUploadProvider(FileChannelProvider channelSource) {
        this.channelSource = channelSource;
    }

    // Opens the channel lazily, once
    private FileChannel getChannel() throws IOException {
        // This is double-checked locking. Because channel is volatile, the unlocked read sees a
        // fully assigned channel, and channelSource is asked again only while it has returned
        // nothing.
        if (this.channel == null) {
            synchronized (this.lock) {
                if (this.channel == null) {
                    this.channel = this.channelSource.getChannel();
                }
            }
        }
        return this.channel;
    }

    @Override
    public final void close() throws IOException {
        // Closing never opens the channel, so it does nothing if no read or size query happened.
        FileChannel fileChannel = this.channel;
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
