/*
 * Mutable CounterState that holds an attempt count, starting at zero.
 */
package unnamed;

public final class RetryCounter implements CounterState {
    public int attempts;
}
