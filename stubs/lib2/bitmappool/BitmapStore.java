// Stand-in for the bitmap pool under the name the library copies use: Glide's BitmapPool.
package bitmappool;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public interface BitmapStore extends BitmapPool {
}
