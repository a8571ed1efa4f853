// Stand-in for a stream that keeps the IOException its reads met: Glide's ExceptionPassthroughInputStream.
package cacheutil;

import java.io.IOException;

import com.bumptech.glide.util.ExceptionPassthroughInputStream;

public final class TrackingStream {
    public final ExceptionPassthroughInputStream stream;

    public TrackingStream(ExceptionPassthroughInputStream stream) {
        this.stream = stream;
    }

    public IOException getException() {
        return stream.getException();
    }
}
