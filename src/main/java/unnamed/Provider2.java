/*
 * Supplies a Collection of elements of type E on each call to get.
 */
package unnamed;

public interface Provider2<E> {

    java.util.Collection<E> get();
}
