/*
 * c returns null once the owner is removed, and Checks.CONDITION_FALSE otherwise.
 */
package unnamed

import kotlinx.coroutines.internal.a

class PrepareOp(
    val owner: AtomicOwner,
    node: Node
) : a.a_2(node) {
    override fun c(affected: Any): BracketedName? {
        return if (owner.isRemoved()) {
            null
        } else {
            Checks.CONDITION_FALSE
        }
    }
}
