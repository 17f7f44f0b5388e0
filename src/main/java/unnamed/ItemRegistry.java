/*
 * Keeps a volatile shared instance and a set of entries; getEntries returns an unmodifiable live
 * view of that set.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ItemRegistry {

    public static volatile ItemRegistry instance;
    public final HashSet entries = new HashSet();

    public final Set<StringPair> getEntries() {
        synchronized (entries) {
            return Collections.unmodifiableSet(entries);
        }
    }
}
