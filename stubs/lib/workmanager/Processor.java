// Stand-in for WorkManager's Processor state that TaskRunnable notifies: its lock and its execution listeners.
package workmanager;

import java.util.ArrayList;
import java.util.List;

public final class Processor {
    public final Object lock = new Object();
    public final List<ExecutionListener> executionListeners = new ArrayList<>();
}
