// Stand-in for a resource encoder that writes a resource to a cache file.
package loading;

import com.bumptech.glide.load.Options;

import java.io.File;

public interface FileEncoder {
    boolean encodeBitmap(Object data, File file, Options options);

    int encodeStrategy(Options options);
}
