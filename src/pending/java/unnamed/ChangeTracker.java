package unnamed;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Tracks entities added to or removed from a DAO and reports modifications to it.
 */
public final class ChangeTracker<T, E> {

    public final ArrayList removedItems;
    public final Accessor<T> dao;
    public final ArrayList addedItems;
    public final EntityInfo<T, ?> entityInfo;

    public ChangeTracker(Accessor<T> dao,
                         EntityInfo<T, ?> entityInfo) {
        this.dao = dao;
        this.entityInfo = entityInfo;
        this.addedItems = new ArrayList<>();
        this.removedItems = new ArrayList<>();
    }

    /**
     * Marks an entity as added, or undoes its pending removal.
     *
     * @param entity the entity to add.
     */
    public final void markAdded(E entity) {
        Objects.requireNonNull(entity);
        // Adding an entity that is pending removal only cancels the removal and sends no
        // notification.
        if (removedItems.remove(entity)) {
            return;
        }

        // ArrayList.add always returns true, so adding the same entity twice stores it twice and
        // notifies each time.
        if (addedItems.add(entity)) {
            dao.notifyStateChanged(entityInfo, EntityState.MODIFIED);
        }
    }

    /**
     * Marks an entity as removed, or undoes its pending addition.
     *
     * @param entity the entity to remove.
     */
    public final void markRemoved(E entity) {
        Objects.requireNonNull(entity);

        // Removing an entity that is pending addition only cancels the addition. remove uses
        // equals and drops only the first match.
        if (addedItems.remove(entity)) {
            return;
        }

        if (removedItems.add(entity)) {
            dao.notifyStateChanged(entityInfo, EntityState.MODIFIED);
        }
    }
}
