/*
 * Media event tagged "ad_pause" that also gives back the ad name it was built with.
 */
package unnamed

class AdPauseEvent(private val adName: String) : MediaEvent("ad_pause", adName) {

    fun getAdName(): String = adName
}
