// Stand-in for the token that marks one started run of a work item.
package tokens;

import ids.WorkId;

public final class WorkToken {
    public final WorkId id;

    public WorkToken(WorkId id) {
        this.id = id;
    }
}
