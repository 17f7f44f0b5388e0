/*
 * Receives a single value of any type, null included.
 */
package unnamed

interface ValueCallback {
    fun onValue(value: Any?)
}
