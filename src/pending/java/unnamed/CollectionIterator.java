/*
 * Iterates an IndexedList, capturing its size once at construction; hasNext compares the index to
 * that fixed size, so later size changes are not seen.
 */
package unnamed;

public final class CollectionIterator extends IndexedList.BaseIterator {
    public final IndexedList collection;
    public int index = 0;
    public final int size;

    public CollectionIterator(IndexedList indexedList) {
        super();
        this.collection = indexedList;
        this.size = indexedList.size();
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.size;
    }
}
