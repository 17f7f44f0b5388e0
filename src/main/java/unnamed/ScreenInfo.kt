package unnamed

/**
 * Screen parameters
 */
interface ScreenInfo {
    /**
     * The screen description
     */
    fun getDescription(): String?

    /**
     * The screen label
     */
    fun getLabel(): String

    /**
     * Height of the screen
     */
    fun getHeight(): Int
}
