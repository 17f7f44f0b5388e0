package unnamed

/**
 * Function that cancels an API call when invoked with a throwable.
 */
class CancelOnException(
    private val job: ApiCall,
) : (Throwable?) -> Unit {

    /**
     * Cancels the associated call; the throwable itself is not used.
     *
     * @param throwable The throwable passed to this function
     */
    override fun invoke(throwable: Throwable?) {
        // Cancels on every call, including a null throwable.
        job.cancel()
    }
}
