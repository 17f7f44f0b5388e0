/*
 * An iterator whose hasNext may suspend, while next does not.
 */
package unnamed

public interface SuspendingIterator<out E> {
	public suspend abstract operator fun hasNext(): Boolean
	public abstract operator fun next(): E
}
