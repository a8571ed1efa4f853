// Stand-in for a model loader's load data: the source key and the fetcher that loads it.
package modelload;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;

public final class LoadRequest {
    public final Key key;
    public final DataFetcher<?> fetcher;

    public LoadRequest(Key key, DataFetcher<?> fetcher) {
        this.key = key;
        this.fetcher = fetcher;
    }
}
