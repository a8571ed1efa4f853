// Stand-in for the task executor type that appcompat.delegate.SerialExecutor is backed by: an Executor.
package executors;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
}
