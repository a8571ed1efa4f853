// Stand-in for the task that reports a failed font request to its callback.
package fonts;

import androidx.core.provider.FontsContractCompat;

public final class FailureTask implements Runnable {
    private final FontsContractCompat.FontRequestCallback callback;
    private final int reason;

    public FailureTask(FontsContractCompat.FontRequestCallback callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
