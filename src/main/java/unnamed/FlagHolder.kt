/*
 * Holds one process-wide debug flag, which stays off until code sets it.
 */
package unnamed

object FlagHolder {
    var debugEnabled = false
}
