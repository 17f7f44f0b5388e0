/*
 * Media event tagged "ad_play" whose ad name simply returns its ad id.
 */
package unnamed

class AdPlayEvent(val adId: String) : MediaEvent("ad_play", adId) {
    val adName: String
        get() = adId
}
