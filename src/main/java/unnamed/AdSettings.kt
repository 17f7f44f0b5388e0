package unnamed

/**
 * What a list banner is shown with: the ad context ([AdContextSource]) of the list it sits in.
 */
interface AdSettings {

    /** The ad context of a banner in the list named [title]. */
    fun contextFor(title: String?): AdContextSource
}
