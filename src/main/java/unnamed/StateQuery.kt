/*
 * Read-only checks on whether something is ready or cancelled.
 */
package unnamed

public interface StateQuery {

  public fun isReady(): Boolean

  public fun isCancelled(): Boolean
}
