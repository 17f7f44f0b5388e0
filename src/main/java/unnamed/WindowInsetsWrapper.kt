package unnamed

import androidx.core.view.WindowInsetsCompat

/** The window insets that a screen lays its bars out with. */
class WindowInsetsWrapper(val insets: WindowInsetsCompat) {

    /** A copy of [other]. */
    constructor(other: WindowInsetsWrapper) : this(other.insets)

    /** Height of the system bar at the top of the window (the status bar), in pixels. */
    fun systemBarInset(): Int = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
}
