package unnamed

internal open class ParentLinkedJob(parent: ScopedJob?) : JobSupport(active = true) {
    init { initParentJob(parent) }
    final override val isEmpty: Boolean get() = noChildren
    final override val isSupervisor: Boolean get() = true
    /**
     * Computed once at construction; it must stay after init so parentHandle is already linked
     * when it is read.
     */
    private val noChildren = findNoChildren()

    // True when the parent job, or any job further up the chain, reports isEmpty.
    private fun findNoChildren(): Boolean {
        var childJob = (parentHandle as? JobChildHandle)?.childJob ?: return false
        while (true) {
            if (childJob.isEmpty) return true
            childJob = (childJob.parentHandle as? JobChildHandle)?.childJob ?: return false
        }
    }
}
