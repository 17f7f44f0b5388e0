/*
 * Holds a coroutines-internal linked-list node as its cause; the file annotations permit that
 * internal access.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

internal class Removed(@JvmField val cause: kotlinx.coroutines.internal.LockFreeLinkedListNode) {
    override fun toString(): String = "Removed[$cause]"
}
