/*
 * Holds a thread and returns it from its j0 override.
 */
package unnamed

class CurrentThreadContext(val thread: Thread) : sw0() {

    override fun j0(): Thread = thread
}
