/*
 * A job whose childCancelled returns false, so a failing child does not cancel this job or its
 * sibling children.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.JobImpl

class NeverRetryHandler(parent: Job) : JobImpl(parent) {
    override fun childCancelled(e: Throwable): Boolean {
        return false
    }
}
