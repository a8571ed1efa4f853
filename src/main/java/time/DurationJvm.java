package time;

public abstract class DurationJvm {
    // Creates four thread-local slots; the array itself is not kept.
    static {
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal<>();
        }
    }

    /**
     * Fixed at false, so any check guarded by this never runs.
     */
    public static final boolean getDurationAssertionsEnabled() {
        return false;
    }

}
