/*
 * Declares one release operation for objects that hold something to let go.
 */
package unnamed

interface Releasable {
    fun release()
}
