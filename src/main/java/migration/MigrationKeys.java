/*
 * Holds one shared mutable set that starts empty; the getter returns that same instance.
 */
package migration;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class MigrationKeys {

    public static final LinkedHashSet MIGRATE_ALL_KEYS = new LinkedHashSet<>();

    public static final Set<String> getMIGRATE_ALL_KEYS() {
        return MIGRATE_ALL_KEYS;
    }
}
