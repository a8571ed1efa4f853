// Stand-in for the downsampler's decode callbacks: a finished decode and the moment to let the stream rewind.
package bitmaps;

import android.graphics.Bitmap;

import java.io.IOException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public interface DecodeListener {
    void handleEncodeResult(BitmapPool store, Bitmap bitmap) throws IOException;

    void resetCursor();
}
