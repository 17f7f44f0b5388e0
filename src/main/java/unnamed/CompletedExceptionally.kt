/*
 * Holds a failure's cause together with a handled flag that the shared field updater can change
 * atomically.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class CompletedExceptionally(
    val cause: Throwable,
    handled: Boolean
) {

    companion object {
        @JvmField
        val handledUpdater: AtomicIntegerFieldUpdater<CompletedExceptionally> = AtomicIntegerFieldUpdater.newUpdater(
            CompletedExceptionally::class.java,
            "_handled"
        )
    }

    /**
     * Stored as a volatile Int, 1 or 0, because AtomicIntegerFieldUpdater works only on volatile
     * int fields; renaming it breaks the updater's lookup by name.
     */
    @Volatile
    private var _handled = if (handled) 1 else 0
    val handled: Boolean get() = _handled != 0

    override fun toString(): String {
        return "${javaClass.simpleName}[$cause]"
    }
}
