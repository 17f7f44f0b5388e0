/*
 * Holds one Any instance, created once with the object and shared by every reference to LOCK.
 */
package unnamed

object Lock2 {
    val LOCK = Any()
}
