/*
 * Holds four integer edge offsets. ZERO is the shared all-zero value, and toString prints it under
 * the name ViewDimensions.
 */
package unnamed

data class ViewInsets(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) {
    override fun toString(): String = "ViewDimensions(left=$left, top=$top, right=$right, bottom=$bottom)"

    companion object {
        val ZERO = ViewInsets(0, 0, 0, 0)
    }
}
