/*
 * Runnable that resumes the owner with Unit on the given dispatcher, without dispatching again.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher

class ResultDispatcher<T>(
    private val owner: CancellableCont<T>,
    private val result: CoroutineDispatcher
) : Runnable {
    override fun run() {
        val receiver = owner
        receiver.resumeUndispatched(result, Unit)
    }
}
