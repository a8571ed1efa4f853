// Stand-in for WorkManager's Processor state that TaskRunnable notifies: its lock (k) and its execution listeners (j).
package P0;

import java.util.ArrayList;
import java.util.List;

public final class f_2 {
    public final Object k = new Object();
    public final List<ExecutionListener> j = new ArrayList<>();
}
