/*
 * Carries the state needed to resume SharedPreferencesMigration.shouldMigrate after it suspends.
 */
package migration;

import androidx.datastore.migrations.SharedPreferencesMigration;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for the suspending shouldMigrate call.
public final class MigrationState extends ContinuationImpl {
    public SharedPreferencesMigration migrator;
    public Object result;
    public int label;
    public final SharedPreferencesMigration owner;
    
    public MigrationState(final SharedPreferencesMigration owner, final Continuation completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The top bit of label is set before shouldMigrate is called again with null and this
        // object, which carries the stored result.
        this.label |= Integer.MIN_VALUE;
        return owner.shouldMigrate(null, this);
    }
}
