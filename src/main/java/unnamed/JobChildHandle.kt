/*
 * Links a child job to a parent through the inherited job: when invoked, it tells the owner that
 * this job was cancelled, and child cancellations are forwarded to that job.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "DEPRECATION_ERROR", "ABSTRACT_MEMBER_NOT_IMPLEMENTED")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.ChildJob

class JobChildHandle(val owner: ChildJob) : BaseAdapterItem(), ChildHandle {
  override val parent: Job get() = job

  override fun invoke(cause: Throwable?) {
    owner.parentCancelled(job)
  }

  override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)
}
