// Stand-in for the downsampler's decode callbacks: a finished decode and the moment to let the stream rewind.
package bitmaps;

import android.graphics.Bitmap;

import java.io.IOException;

import bitmappool.BitmapStore;

public interface DecodeListener {
    void handleEncodeResult(BitmapStore store, Bitmap bitmap) throws IOException;

    void resetCursor();
}
