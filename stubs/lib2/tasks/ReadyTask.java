// Stand-in for the task that hands a retrieved typeface to its font request callback.
package tasks;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

public final class ReadyTask implements Runnable {
    public final int kind;
    private final FontsContractCompat.FontRequestCallback callback;
    private final Typeface typeface;

    public ReadyTask(int kind, FontsContractCompat.FontRequestCallback callback, Typeface typeface) {
        this.kind = kind;
        this.callback = callback;
        this.typeface = typeface;
    }

    @Override
    public void run() {
        callback.onTypefaceRetrieved(typeface);
    }
}
