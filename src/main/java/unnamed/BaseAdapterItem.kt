@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlinx.coroutines.JobNode

/**
 * Declares nothing of its own. It is a shared abstract supertype over JobNode.
 */
abstract class BaseAdapterItem : JobNode()
