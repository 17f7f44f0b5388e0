/*
 * A handle with no parent job; disposing it does nothing and it never accepts a child's
 * cancellation.
 */
package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

object NonDisposableHandle : DisposableHandle, ParentJob {

    override val parent: Job?
        get() = null

    override fun dispose() {}

    override fun childCancelled(cause: Throwable?): Boolean = false

    override fun toString(): String = "NonDisposableHandle"
}
