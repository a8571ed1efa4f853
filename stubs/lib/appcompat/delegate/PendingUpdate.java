// Stand-in for a deferred update that a posted task applies.
package appcompat.delegate;

public interface PendingUpdate {
    void apply();
}
