// Stand-in for the bitmap-to-file encoder: Glide's BitmapEncoder.
package bitmaps;

import android.graphics.Bitmap;

import java.io.File;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder;

public final class BitmapFileEncoder extends BitmapEncoder {
    public boolean encodeBitmap(Resource<Bitmap> resource, File file, Options options) {
        // Null options become default Options before Glide's encode runs.
        return encode(resource, file, options == null ? new Options() : options);
    }
}
