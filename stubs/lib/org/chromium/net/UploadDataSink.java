// Stand-in for Cronet's UploadDataSink (Cronet is not served): told when a read or a rewind has finished.
package org.chromium.net;

public abstract class UploadDataSink {
    public abstract void onReadSucceeded(boolean finalChunk);

    public abstract void onRewindSucceeded();
}
