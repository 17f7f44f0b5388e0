package unnamed

import kotlinx.coroutines.Job

class JobChildHandle(val owner: EventSubscriber) : BaseAdapterItem(), ParentJob {
  override val parent: Job get() = job

  override fun onCancelled(cause: Throwable) {
    // Passes the job to the owner, not the cause.
    owner.onEvent(job)
  }

  override fun cancelWithCause(cause: Throwable): Boolean = job.childCancelled(cause)
}
