/*
 * Runs a suspend block in the given scope and settles a CallbackToFutureAdapter completer with the
 * block's return value, as cancelled, or with the throwable it raised.
 */
package app.tasks

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException

class FutureCompletionCoroutine(
    private val delegate: suspend CoroutineScope.() -> Any?,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            completer.set(scope.delegate())
        } catch (ce: CancellationException) {
            completer.setCancelled()
        } catch (t: Throwable) {
            completer.setException(t)
        }
    }
}
