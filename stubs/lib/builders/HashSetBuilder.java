// Stand-in for the Kotlin stdlib's internal SetBuilder: a set whose elements live in backing.
package builders;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.LinkedHashSet;

public final class HashSetBuilder extends AbstractSet<Object> {
    public final LinkedHashSet<Object> backing = new LinkedHashSet<>();

    @Override
    public boolean add(Object element) {
        return backing.add(element);
    }

    @Override
    public Iterator<Object> iterator() {
        return backing.iterator();
    }

    @Override
    public int size() {
        return backing.size();
    }
}
