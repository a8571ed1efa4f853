// Stand-in for LiveData's own posted-value delivery, whose lock, pending value and setValue are not public.
package androidx.lifecycle;

public final class LiveDataAccess {
    // Takes the posted value and resets it to none, under LiveData's lock.
    public static Object takePending(LiveData data) {
        synchronized (data.mDataLock) {
            Object pending = data.mPendingData;
            data.mPendingData = LiveData.NOT_SET;
            return pending;
        }
    }

    public static void setValue(LiveData data, Object value) {
        data.setValue(value);
    }
}
