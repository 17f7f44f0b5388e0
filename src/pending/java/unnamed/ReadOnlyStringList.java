/*
 * Wraps another RawStringList and forwards every read (size, indexed get, raw items and the raw
 * list) to it on each call. The plain and list iterators walk the delegate's own iterators.
 * Because no elements are copied, later changes made directly to the delegate show through this
 * view.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

/**
 * Unmodifiable view over a {@link RawStringList}; every mutating operation throws.
 */
public final class ReadOnlyStringList extends AbstractList<String> implements RawStringList, RandomAccess {

    public final RawStringList delegate;

    public ReadOnlyStringList(RawStringList delegate) {
        this.delegate = delegate;
    }

    @Override
    public final List<?> getRaw() {
        return delegate.getRaw();
    }

    @Override
    public final String get(int index) {
        // The delegate's element is cast, so an element that is not a String throws
        // ClassCastException here.
        return (String) delegate.get(index);
    }

    @Override
    public final RawStringList asReadOnly() {
        // Already read-only, so it returns itself rather than stacking another wrapper.
        return this;
    }

    @Override
    public final Object getRawItem(int index) {
        return delegate.getRawItem(index);
    }

    @Override
    public Iterator<String> iterator() {
        return new Iterator<String>() {

            // Taken once when this iterator is created, and hasNext and next simply advance it.
            private final Iterator<String> iterator = delegate.iterator();

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public String next() {
                return iterator.next();
            }

            @Override
            public void remove() {
                // Blocks removal so the delegate cannot be changed through this iterator.
                throw new UnsupportedOperationException();
            }
        };
    }

    @Override
    public ListIterator<String> listIterator(final int index) {
        return new ListIterator<String>() {

            // Positioned at the given index of the delegate, so nextIndex and previousIndex report
            // the delegate's own positions.
            private final ListIterator<String> iterator = delegate.listIterator(index);

            @Override
            public void add(String e) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public boolean hasPrevious() {
                return iterator.hasPrevious();
            }

            @Override
            public String next() {
                return iterator.next();
            }

            @Override
            public int nextIndex() {
                return iterator.nextIndex();
            }

            @Override
            public String previous() {
                return iterator.previous();
            }

            @Override
            public int previousIndex() {
                return iterator.previousIndex();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public void set(String e) {
                throw new UnsupportedOperationException();
            }
        };
    }

    /**
     * Bulk loading from an input source is rejected like every other write.
     */
    @Override
    public final void addAll(InputSource source) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int size() {
        // Read from the delegate on each call, so it tracks the delegate's current length.
        return delegate.size();
    }
}
