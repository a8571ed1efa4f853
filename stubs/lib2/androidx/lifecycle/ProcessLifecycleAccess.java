// Stand-in for ProcessLifecycleOwner's own delayed pause and stop dispatch, which lifecycle-process keeps internal.
package androidx.lifecycle;

public final class ProcessLifecycleAccess {
    // ON_PAUSE, when no activity is resumed.
    public static void dispatchPauseIfNeeded(ProcessLifecycleOwner owner) {
        owner.dispatchPauseIfNeeded$lifecycle_process_release();
    }

    // ON_STOP, when no activity is started and the pause was sent.
    public static void dispatchStopIfNeeded(ProcessLifecycleOwner owner) {
        owner.dispatchStopIfNeeded$lifecycle_process_release();
    }
}
