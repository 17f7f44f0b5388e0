/*
 * Wraps a handler so that it runs at most once. Both B and invoke go through a compare-and-set of
 * _invoked from 0 to 1, so any later call does nothing.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class OnceCancelHandler(@JvmField val handler: (Throwable?) -> Unit) : tr1() {

    companion object {
        @JvmField
        val invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(
                OnceCancelHandler::class.java, "_invoked")
    }

    @Volatile
    private var _invoked = 0

    override fun B(cause: Throwable?) {
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            handler.invoke(cause)
        }
    }

    override fun invoke(cause: Throwable?) {
        B(cause)
    }
}
