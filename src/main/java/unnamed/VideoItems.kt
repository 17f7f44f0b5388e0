package unnamed

/**
 * Builds the [VideoItem] that the player helper plays for a video of an article, from the video's
 * provider ("dailymotion" or else Brightcove) and its id at that provider.
 */
object VideoItems {

    /** Player type of Dailymotion videos; every other provider plays in the Brightcove player. */
    private const val TYPE_DAILYMOTION = 2
    private const val TYPE_BRIGHTCOVE = 1

    @JvmStatic
    fun fromProvider(provider: String?, providerId: String?): VideoItem {
        val type = if (provider.equals("dailymotion", ignoreCase = true)) TYPE_DAILYMOTION else TYPE_BRIGHTCOVE
        return VideoItem(providerId, type, providerId)
    }
}
