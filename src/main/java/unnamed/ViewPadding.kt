package unnamed

/** A view's padding on its four sides, in pixels, as it was before insets were applied. */
data class ViewPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)
