// Stand-in for the source of a queued callback: the handler whose secondary is the serial queue.
package work;

import signin.CallbackHandler;

public final class TaskSource {
    public final CallbackHandler callbackHandler;

    public TaskSource(CallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }
}
