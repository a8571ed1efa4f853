// Stand-in for a resource encoder that writes a resource to a cache file.
package loading;

import java.io.File;

public interface FileEncoder {
    boolean encodeBitmap(Object data, File file, LoadOptions options);

    int encodeStrategy(LoadOptions options);
}
