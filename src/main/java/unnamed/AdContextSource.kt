package unnamed

/**
 * The content an ad is shown with (e.g. the article), which ads pass to their network as
 * context; an ad without one falls back to the publisher's site ([AdsLoader.adsProvider]).
 */
interface AdContextSource {

    /** The title of the content, or null when it has none. */
    fun getTitle(): String?

    /** The index of the ad's widget on the content's page, or null when it has none. */
    fun getId(): Int?
}
