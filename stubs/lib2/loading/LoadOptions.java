// Stand-in for a load's options under the name the library copies use, holding Glide's Options.
package loading;

import com.bumptech.glide.load.Options;

public final class LoadOptions {
    public final Options options;

    public LoadOptions(Options options) {
        this.options = options;
    }
}
