// Stand-in for a bitmap resource whose bitmap goes back to its store when recycled: Glide's BitmapResource.
package bitmaps;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public final class BitmapHolder extends BitmapResource {
    public BitmapHolder(BitmapPool store, Bitmap bitmap) {
        super(bitmap, store);
    }
}
