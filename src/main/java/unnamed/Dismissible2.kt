/*
 * Exposes an AdvertProvider state and a loaded flag; StateCheck.isEnabled, static for Java
 * callers, asks that state whether ads may be shown.
 */
package unnamed

interface Dismissible2 {
    val state: AdvertProvider
    val isLoaded: Boolean

    class StateCheck {
        companion object {
            @JvmStatic
            fun isEnabled(dismissible: Dismissible2): Boolean {
                return dismissible.state.canShowAds()
            }
        }
    }
}
