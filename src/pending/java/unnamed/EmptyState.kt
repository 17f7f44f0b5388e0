package unnamed

/**
 * Holder with no HandlerList. isReady mirrors active.
 */
class EmptyState(val active: Boolean) :
  StateHolder {
  override val isReady: Boolean
    get() = active
  override val state: HandlerList?
    get() = null

  /**
   * Prints "Empty{Active}" or "Empty{New}".
   */
  override fun toString(): String = "Empty{${if (active) "Active" else "New"}}"
}
