package migration;

// Continuation state for the suspending shouldMigrate call.
public final class MigrationState extends coroutines.SuspendContinuation {
    public Migrator migrator;
    public Object result;
    public int label;
    public final Migrator owner;
    
    public MigrationState(final Migrator owner, final coroutines.SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the sign bit of label, marking this state as resumed before re-entering
        // shouldMigrate with it.
        this.label |= Integer.MIN_VALUE;
        return owner.shouldMigrate(null, this);
    }
}
