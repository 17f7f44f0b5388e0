package unnamed

class NeverRetryHandler(parent: ScopedJob) : BaseJob(parent) {
    /**
     * Every failure is final: no throwable ever leads to a retry.
     */
    override fun shouldRetry(e: Throwable): Boolean {
        return false
    }
}
