package unnamed

/**
 * A source of progress data with the listeners to tell of it. `ListenerNotifier` (a first-commit
 * file) is the runnable that notifies them: it asks for a [refresh] of [data], then hands each
 * listener its own [copyOf] the data, so that no listener sees another's changes.
 */
abstract class Notifier {

    /** The listeners to notify; null until one is added. */
    @JvmField
    var listeners: MutableList<ProgressListener>? = null

    /** The current progress figures, as [refresh] leaves them. */
    @JvmField
    var data: LongArray = LongArray(0)

    /** Brings [data] up to date before the listeners are notified. */
    abstract fun refresh()

    /** Told of each update of a [Notifier]'s data. */
    fun interface ProgressListener {
        fun onUpdate(data: LongArray)
    }

    companion object {
        /** A copy of [data] of its own, for one listener. */
        @JvmStatic
        fun copyOf(data: LongArray): LongArray = data.copyOf()
    }
}
