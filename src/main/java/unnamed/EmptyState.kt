/*
 * Represents an incomplete job state that has no listener list. isActive reports the constructor
 * flag, and toString shows Empty{Active} or Empty{New}.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_PROPERTY_TYPE")

package unnamed

import kotlinx.coroutines.Incomplete
import kotlinx.coroutines.NodeList

/**
 * Holder with no NodeList. isReady mirrors active.
 */
class EmptyState(val active: Boolean) :
  Incomplete {
  override val isActive: Boolean
    get() = active
  override val list: NodeList?
    get() = null

  override fun toString(): String = "Empty{${if (active) "Active" else "New"}}"
}
