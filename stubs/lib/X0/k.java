// Stand-in for WorkManager's WorkGenerationalId: a work spec id and its generation.
package X0;

public final class k {
    public final String workSpecId;
    public final int generation;

    public k(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }
}
