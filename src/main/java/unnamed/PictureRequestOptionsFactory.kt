package unnamed

/**
 * Gives the style of the loading placeholder that the article's banner shows until its ad is
 * loaded, or null for none.
 */
interface PictureRequestOptionsFactory {
    fun getState(): BannerOptions?
}
