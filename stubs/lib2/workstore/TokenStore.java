// Stand-in for the store of start/stop tokens, one for each work id.
package workstore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ids.WorkId;
import tokens.WorkToken;

public final class TokenStore {
    public final Map<WorkId, WorkToken> tokens = new HashMap<>();

    // The token for id, made and kept when there is none yet.
    public WorkToken take(WorkId id) {
        WorkToken token = tokens.get(id);
        if (token == null) {
            token = new WorkToken(id);
            tokens.put(id, token);
        }
        return token;
    }

    // Removes and returns the tokens of every generation of the work spec.
    public List<WorkToken> removeAll(String workSpecId) {
        List<WorkToken> removed = new ArrayList<>();
        for (Iterator<Map.Entry<WorkId, WorkToken>> it = tokens.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<WorkId, WorkToken> entry = it.next();
            if (entry.getKey().workSpecId.equals(workSpecId)) {
                removed.add(entry.getValue());
                it.remove();
            }
        }
        return removed;
    }
}
