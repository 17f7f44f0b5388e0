package unnamed

import kotlinx.coroutines.DisposableHandle as Disposable
import kotlinx.coroutines.Job as ScopedJob

/**
 * Handle that reports a child's cancellation cause and gives access to its parent job.
 */
public interface ParentJob : Disposable {

    /**
     * Null when there is no parent job.
     */
    public val parent: ScopedJob?

    public fun childCancelled(cause: Throwable?): Boolean
}
