package unnamed

import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Job

/**
 * Handle that reports a child's cancellation cause and gives access to its parent job.
 */
public interface ParentJob : DisposableHandle {

    /**
     * Null when there is no parent job.
     */
    public val parent: Job?

    public fun childCancelled(cause: Throwable?): Boolean
}
