// Stand-in for a queued delivery of a callback: when its turn comes the handler hears of success.
package tasks;

import signin.CallbackHandler;

public final class CallbackTask extends QueuedTask {
    public final CallbackHandler handler;

    public CallbackTask(CallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    protected void runTask() {
        handler.onSuccess();
    }
}
