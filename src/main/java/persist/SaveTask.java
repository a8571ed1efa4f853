package persist;

/**
 * Tells AppHelperUtils.saveUserData where the login goes on: mode 28 holds a LoadingScreenCallback,
 * any other mode a LoginCallback.
 */
public final class SaveTask {
    public final Object holder;
    public final int mode;

    public SaveTask(Object holder, int mode) {
        this.holder = holder;
        this.mode = mode;
    }
}
