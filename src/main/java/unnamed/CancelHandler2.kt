/*
 * A cancellation handler that is both a coroutines lock-free list node and a function taking a
 * Throwable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

internal abstract class CancelHandler2 : kotlinx.coroutines.internal.LockFreeLinkedListNode(), Function1<Throwable, Unit> {
    abstract fun onCancellation(cause: Throwable?)
}
