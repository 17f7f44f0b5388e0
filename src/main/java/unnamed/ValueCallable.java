package unnamed;

/**
 * Gives a value on {@link #call()} and its current value on {@link #value()};
 * `DelegatingCallable` (a first-commit file) forwards both to another one.
 */
public interface ValueCallable<T> {

    /**
     * Computes the value.
     */
    T call();

    /**
     * The current value.
     */
    T value();
}
