package unnamed

class ResultDispatcher<T>(
    private val owner: CancellableCont<T>,
    private val result: ResultValue<T>
) : Runnable {
    /**
     * The owner resumes with the stored result on whichever thread runs this Runnable.
     */
    override fun run() {
        val receiver = owner
        receiver.dispatchResume(result, Unit)
    }
}
