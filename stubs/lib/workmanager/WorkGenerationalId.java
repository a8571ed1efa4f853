// Stand-in for WorkManager's WorkGenerationalId: a work spec id and its generation.
package workmanager;

public final class WorkGenerationalId {
    public final String workSpecId;
    public final int generation;

    public WorkGenerationalId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }
}
