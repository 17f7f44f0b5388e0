/*
 * Keeps an array of planted trees and sends each log call to all of them through the single
 * `forest` instance. Forest reads `AppLog.trees` afresh on every call, so a call reaches exactly
 * the trees in the array at that moment. With the default empty array every call does nothing.
 * Forest.tag stores a tag per thread on each tree, which the trees can read later.
 */
package unnamed

/** Holds the planted trees and dispatches log calls to them. */
object AppLog {

    /** Base class of a logging backend. */
    abstract class Tree {

        /**
         * Per-thread value: a tag set on one thread is not seen by others, and nothing here clears
         * it once set.
         */
        val explicitTag = ThreadLocal<String?>()

        abstract fun logVerbose(vararg args: Any)

        abstract fun logDebug(msg: String?, vararg args: Any)

        abstract fun logInfo(msg: String?, vararg args: Any)

        abstract fun logWarning(msg: String?, vararg args: Any)

        abstract fun logThrowableWithMessage(t: Throwable?, msg: String?, vararg args: Any)

        abstract fun logThrowable(t: Throwable?)

        abstract fun recordException(t: Exception?)

        abstract fun logException(t: Exception?, vararg args: Any)
    }

    /** A [tree][Tree] which forwards calls to a chain of other trees.  */
    class Forest : Tree() {

        override fun logVerbose(vararg args: Any) {
            // Each Forest method loops over the array read at call time, so replacing `trees`
            // mid-loop does not affect a loop already running.
            for (tree in AppLog.trees) {
                tree.logVerbose(*args)
            }
        }

        /**
         * Only trees planted at this moment get the tag, and only for the calling thread; trees
         * added afterwards start without it.
         */
        fun tag(tag: String?) {
            for (tree in AppLog.trees) {
                tree.explicitTag.set(tag)
            }
        }

        override fun logDebug(msg: String?, vararg args: Any) {
            for (tree in AppLog.trees) {
                tree.logDebug(msg, *args)
            }
        }

        override fun logInfo(msg: String?, vararg args: Any) {
            for (tree in AppLog.trees) {
                tree.logInfo(msg, *args)
            }
        }

        override fun logWarning(msg: String?, vararg args: Any) {
            for (tree in AppLog.trees) {
                tree.logWarning(msg, *args)
            }
        }

        override fun logThrowableWithMessage(t: Throwable?, msg: String?, vararg args: Any) {
            for (tree in AppLog.trees) {
                tree.logThrowableWithMessage(t, msg, *args)
            }
        }

        override fun logThrowable(t: Throwable?) {
            for (tree in AppLog.trees) {
                tree.logThrowable(t)
            }
        }

        override fun recordException(t: Exception?) {
            for (tree in AppLog.trees) {
                tree.recordException(t)
            }
        }

        override fun logException(t: Exception?, vararg args: Any) {
            for (tree in AppLog.trees) {
                tree.logException(t, *args)
            }
        }
    }

    @JvmField
    val forest: Forest = Forest()

    init {
        ArrayList<Tree>()
    }

    @JvmField
    @Volatile
    var trees: Array<Tree> = emptyArray()
}
