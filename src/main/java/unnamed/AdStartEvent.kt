/*
 * A MediaEvent of type ad_start, named by the ad, that also holds elapsed seconds.
 */
package unnamed

class AdStartEvent(
    val adName: String,
    val elapsedSeconds: Float
) : MediaEvent("ad_start", adName)
