// Stand-in for the completion handler that passes a finished Deferred's outcome to a CallbackToFutureAdapter completer.
package callbacks;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

public final class CompletionHandler implements Function1<Throwable, Unit> {
    public final int kind;
    private final CallbackToFutureAdapter.Completer<Object> completer;
    private final Job job;

    @SuppressWarnings("unchecked")
    public CompletionHandler(int kind, CallbackToFutureAdapter.Completer<?> completer, Job job) {
        this.kind = kind;
        this.completer = (CallbackToFutureAdapter.Completer<Object>) completer;
        this.job = job;
    }

    // A cancelled job cancels the future, a failed one fails it, and a finished one sets its value.
    @Override
    public Unit invoke(Throwable cause) {
        if (cause instanceof CancellationException) {
            completer.setCancelled();
        } else if (cause != null) {
            completer.setException(cause);
        } else {
            completer.set(((Deferred<?>) job).getCompleted());
        }
        return Unit.INSTANCE;
    }
}
