/*
 * Interleaves advert cells into an AdvertListSource through InterleavedListSource. Each advert
 * cell is inflated from cell_advert into an AdvertViewHolder that receives the provider, lifecycle
 * host, texts, ad settings and interstitial flag, and each slot's alias is picked by position.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dev.voici.R
import kotlin.math.max
import kotlin.math.min

class AdvertAdapter(
    source: AdvertListSource,
    val advertProvider: AdvertProvider,
    val lifecycleOwner: LifecycleHost,
    adConfig: AdConfig,
    val useInterstitial: Boolean,
    val title: String?,
    val subtitle: String,
    val ctaText: String?,
    adAlias: Array<String>,
) : BaseAdvertAdapter(
    source,
    InterleavedListSource(source),
    adAlias,
) {

    val adConfig: AdSettings = adConfig

    override fun createAdvertHolder(viewGroup: ViewGroup, layoutInflater: LayoutInflater): AdvertViewHolder {
        val view: View = layoutInflater.inflate(R.layout.cell_advert, viewGroup, false)
        return AdvertViewHolder(
            view,
            lifecycleOwner,
            advertProvider,
            title,
            subtitle,
            ctaText,
            adConfig,
            useInterstitial,
        )
    }

    override fun aliasAt(position: Int): String? {
        // Index of the advert slot for this position, clamped to the last slot
        val positionMinusStartPosition = (position - startOffset()).toDouble()

        // The divisor equals 1 + adSpacing() * adFrequency(). For example, frequency 0.5 and
        // spacing 2 give a divisor of 2, so an offset position of 5 gives 2.5.
        val adjustedPositionForIndexing = positionMinusStartPosition / ((1.0 / adFrequency() + adSpacing()) * adFrequency())

        // Truncation turns 2.5 into slot 2, and negative values become 0. With zero slots this
        // yields -1, which hits the null branch below.
        val adTileAwareIndex: Int = min(max(adjustedPositionForIndexing, 0.0).toInt(), adSlotCount() - 1)

        return if (adTileAwareIndex >= 0 && adTileAwareIndex <= adAlias.size - 1) adAlias[adTileAwareIndex] else null
    }
}
