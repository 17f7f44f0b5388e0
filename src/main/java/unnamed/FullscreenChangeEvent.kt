/*
 * Media event of type "fullscreenchange" that carries its source and fullscreen state.
 */
package unnamed

class FullscreenChangeEvent(val source: String, val fullscreen: Boolean) : MediaEvent("fullscreenchange", source) {

    fun sourceId(): String = source
}
