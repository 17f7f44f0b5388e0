/*
 * Callback that unlocks the mutex with a null owner and ignores the cause it receives.
 */
package unnamed

class MutexUnlockAction(private val mutex: kotlinx.coroutines.sync.Mutex) : Function1<Throwable?, Unit> {
    private val owner: Any? = null

    override fun invoke(cause: Throwable?) {
        mutex.unlock(owner)
    }
}
