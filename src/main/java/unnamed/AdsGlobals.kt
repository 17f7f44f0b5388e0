package unnamed

/**
 * Process-wide settings of the ads layer: the options of the last initialisation, kept by
 * [AdsInit] so they are available to every ad created later.
 */
object AdsGlobals {
    var options: PageSettings? = null
}
