// Stand-in for the state of Glide's source generator that a data fetcher's callbacks read and set.
package engine;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import modelload.LoadRequest;

public class SourceLoader {
    public LoadRequest activeLoad;
    public Object pendingData;
    public Key sourceKey;
    public Helper helper;
    public Job callback;

    public static class Helper {
        public DiskCacheStrategy diskCacheStrategy;
    }

    // The decode job the generator reports to, and that reschedules itself to cache fetched data.
    public abstract static class Job {
        public int runReason;
        public Scheduler scheduler;

        public abstract void onFetchFailed(Key key, Exception e, DataFetcher<?> fetcher, DataSource source);

        public abstract void onFetchReady(Key key, Object data, DataFetcher<?> fetcher, DataSource source, Key attemptedKey);
    }

    public interface Scheduler {
        void reschedule(Job job);
    }
}
