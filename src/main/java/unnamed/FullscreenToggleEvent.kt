/*
 * A media event named fullscreen_toggle_requested that carries its source string.
 */
package unnamed

class FullscreenToggleEvent (@JvmField val source: String) : MediaEvent("fullscreen_toggle_requested", source) {

    fun getSource(): String {
        return source
    }
}
