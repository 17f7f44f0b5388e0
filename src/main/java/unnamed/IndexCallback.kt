/*
 * Callback interface told the index of a selection.
 */
package unnamed

interface IndexCallback {
    fun onIndexSelected(index: Int)
}
