@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package unnamed

import kotlinx.coroutines.Incomplete as StateHolder
import kotlinx.coroutines.NodeList as HandlerList

/**
 * Holder with no HandlerList. isReady mirrors active.
 */
class EmptyState(val active: Boolean) :
  StateHolder {
  override val isActive: Boolean
    get() = active
  override val list: HandlerList?
    get() = null

  /**
   * Prints "Empty{Active}" or "Empty{New}".
   */
  override fun toString(): String = "Empty{${if (active) "Active" else "New"}}"
}
