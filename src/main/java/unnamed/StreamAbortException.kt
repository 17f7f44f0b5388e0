package unnamed

import kotlinx.coroutines.CancellationException

/**
 * Thrown by a collector that has all the values it needs, to stop the upstream flow early;
 * [owner] is that collector, so the operator that started the collection can tell its own abort
 * from one raised for another collector.
 */
class StreamAbortException(@JvmField val owner: Any) :
    CancellationException("Flow was aborted, no more elements needed") {

    /** The abort is control flow, not an error: skipping the stack trace keeps it cheap. */
    override fun fillInStackTrace(): Throwable = this
}
