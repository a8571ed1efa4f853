// Stand-in for the ad SDK's main-thread poster: runs a task on the main looper.
package threads;

import android.os.Handler;
import android.os.Looper;

public final class TaskPoster {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
