package unnamed

import tv.zenbetix.adsmanager.common.GenericAd

/**
 * The position of an ad waterfall: the ads of [aliases] are tried in order, and on a load
 * failure the current one is destroyed and the next alias becomes current.
 */
class AdWaterfallCursor(
    private val aliases: List<String>,
    private val ads: Map<String, GenericAd>
) {
    private var index = 0

    /** The alias being tried, or null once every alias failed. */
    fun currentAlias(): String? = aliases.getOrNull(index)

    /** The ad of the current alias, or null when exhausted (or the alias has no ad). */
    fun currentAd(): GenericAd? = currentAlias()?.let { ads[it] }

    /** Releases the failed current ad and moves to the next alias. */
    fun destroyCurrentAndIncrement() {
        currentAd()?.release()
        index++
    }

    /** Releases every ad not yet released: the current one and those after it. */
    fun destroy() {
        for (position in index until aliases.size) {
            ads[aliases[position]]?.release()
        }
        index = aliases.size
    }
}
