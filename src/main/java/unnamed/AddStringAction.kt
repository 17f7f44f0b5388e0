/*
 * Appends every string it is invoked with to the given list.
 */
package unnamed

class AddStringAction(
    private val collected: ArrayList<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        collected.add(value)
    }
}
