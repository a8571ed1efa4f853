// Stand-in for WorkManager's StartStopToken: the token of one started work.
package workmanager;

public final class StartStopToken {
    public final WorkGenerationalId id;

    public StartStopToken(WorkGenerationalId id) {
        this.id = id;
    }
}
