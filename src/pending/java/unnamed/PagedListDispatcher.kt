/*
 * Drops callback references that now return null, then calls each remaining one with the previous
 * and new load state.
 */
package unnamed

class PagedListDispatcher(
    private val callbacks: PagedList<Any>,
    private val previousState: LoadType,
    private val newState: LoadState
) {
    operator fun invoke() {
        callbacks.pendingCallbacks.removeAll { it.get() == null }
        callbacks.pendingCallbacks.forEach {
            val gc = it.get()
            if (gc != null) {
                gc(previousState, newState)
            }
        }
    }
}
