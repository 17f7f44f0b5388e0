/*
 * Turns one recommendations fetch into a vertical list of native ad views and hands that list to
 * the banner listener. loadAd sends the request with this object as the callback, so control comes
 * back in one of the two callback methods. On success, item layouts and the thumbnail sizing flag
 * may first be overridden from the theme. Each recommendation is then inflated with a row or big
 * layout, chosen by cycling through the display schema. Each item is wrapped for per-listing
 * viewability. The three layout and sizing fields are shared state, and theme overrides stay set
 * on this instance for later responses.
 */
package tv.zenbetix.adsmanager.outbrain

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.dev.voici.BuildConfig
import com.dev.voici.R
import com.outbrain.OBSDK.Entities.OBDisclosure
import com.outbrain.OBSDK.Entities.OBRecommendation
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse
import com.outbrain.OBSDK.FetchRecommendations.OBRequest
import com.outbrain.OBSDK.FetchRecommendations.RecommendationsListener
import com.outbrain.OBSDK.Outbrain
import com.outbrain.OBSDK.Viewability.OBFrameLayout
import java.util.Locale
import tv.zenbetix.adsmanager.common.GenericAdBanner
import unnamed.AdsLoader
import androidx.lifecycle.LifecycleOwner

/**
 * Needs the Outbrain SDK to be usable before loadAd runs, and reports back through the inherited
 * listener.
 */
class OutbrainAd(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    private val widgetId: String,
    private val displaySchema: String,
) : GenericAdBanner(context, lifecycleOwner), RecommendationsListener {
    /**
     * Defaults for the item layouts and thumbnail sizing; a theme overlay resolved on a successful
     * response can replace them.
     */
    private var itemRowLayout = R.layout.ads_outbrain_item_row
    private var itemBigLayout = R.layout.ads_outbrain_item_big
    private var useRecommendationPictureSize = true

    override fun loadAd() {
        // When there is no ad context the title is null and the id falls back to 0.
        val obRequest =
            OBRequest(adContext?.getTitle(), adContext?.getId() ?: 0, widgetId)

        Outbrain.fetchRecommendations(obRequest, this)
    }

    /**
     * Reports failure with the exception message, or the text "null" when there is none.
     */
    override fun onOutbrainRecommendationsFailure(e: Exception?) {
        val error = "OutbrainAd onOutbrainRecommendationsFailure $e"
        if (BuildConfig.DEBUG) Log.e("AdsManager", error)

        listener?.onAdLoadFailure(e?.message.toString())
    }

    override fun onOutbrainRecommendationsSuccess(response: OBRecommendationsResponse?) {
        // Only a FragmentActivity context is checked: a finishing activity, or one below STARTED,
        // gets a failure and no views are built; any other context type skips this check.
        if ((context as? FragmentActivity)
                ?.run { isFinishing || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) } == true
        ) {
            if (BuildConfig.DEBUG) Log.e(
                "AdsManager",
                "OutbrainAd onOutbrainRecommendationsSuccess => can not load ad for destroyed activity"
            )
            listener?.onAdLoadFailure("onOutbrainRecommendationsSuccess => can not load ad for destroyed activity")
            return
        }
        // Converts thumbnail sizes, given in dp, to pixels; it falls back to 1.0 so the sizes are
        // used as they are.
        val density = context.resources?.displayMetrics?.density ?: 1.0f
        if (response != null) {
            // Yields a themed context, or null when the overlay attribute resolves to no resource;
            // in that case inflation uses the plain context and the current fields.
            val themedContext = run {
                val typedValue = TypedValue()
                context.theme
                    ?.resolveAttribute(R.attr.adsNativeThemeLayoutOverlay, typedValue, true)
                if (typedValue.resourceId == 0) return@run null

                val newContext = ContextThemeWrapper(context, typedValue.resourceId)
                // The row and big layout attributes are resolved into the same value
                val layoutValue = TypedValue()
                newContext.theme.resolveAttribute(
                    R.attr.adsOutbrainItemRowLayout,
                    layoutValue,
                    true
                )
                // A zero resource id means the attribute is not set in the overlay, so the current
                // layout is kept.
                itemRowLayout = layoutValue.resourceId.takeIf { it != 0 } ?: itemRowLayout

                newContext.theme.resolveAttribute(
                    R.attr.adsOutbrainItemBigLayout,
                    layoutValue,
                    true
                )
                itemBigLayout = layoutValue.resourceId.takeIf { it != 0 } ?: itemBigLayout

                val pictureSizeValue = TypedValue()
                newContext.theme.resolveAttribute(
                    R.attr.adsOutbrainItemUseRecommandationPictureSize,
                    pictureSizeValue,
                    true
                )
                // The flag may be a reference to a boolean resource or an inline boolean; any
                // other form leaves the current value unchanged.
                if (pictureSizeValue.resourceId != 0) {
                    useRecommendationPictureSize =
                        newContext.resources?.getBoolean(pictureSizeValue.resourceId)
                            ?: useRecommendationPictureSize
                } else if (pictureSizeValue.type == TypedValue.TYPE_INT_BOOLEAN) {
                    useRecommendationPictureSize = pictureSizeValue.data != 0
                }
                newContext
            }

            val inflater =
                LayoutInflater.from(themedContext ?: context)
            // The container gets its layout params from the parent but is not attached to it; the
            // listener decides where it goes.
            val outBrainContainer = (inflater.inflate(
                R.layout.ads_outbrain_container,
                containerRef?.get(),
                false
            ) as LinearLayout).apply {
                // An empty list skips the header and items, but the bare container is still
                // reported as a success.
                response.all.takeIf { it.isEmpty().not() }?.let { list ->
                    inflater.inflate(R.layout.ads_outbrain_header, this, false).apply {
                        findViewById<View>(R.id.adsHeaderPictureIV).setOnClickListener {
                            "https://outbrain.com/privacyPolices".openBrowsableLink(this@OutbrainAd.context)
                        }
                        addView(this)
                    }

                    // An empty schema string splits into one blank entry, and that entry maps to
                    // the row layout.
                    val displaySchemaList = displaySchema.split(",").let {
                        if (it.isEmpty()) {
                            listOf("row")
                        } else it
                    }

                    var schemaListIterator = displaySchemaList.listIterator()

                    // Schema entries are reused in a cycle: with "big,row" and five
                    // recommendations, the layouts are big, row, big, row, big.
                    for (recommendation in list) {
                        val itemLayout = if (schemaListIterator.hasNext()) {
                            schemaListIterator.next()
                        } else {
                            schemaListIterator = displaySchemaList.listIterator()
                            schemaListIterator.next()
                        }.trim().lowercase(Locale.ROOT).let {
                            if (it == "big") itemBigLayout else itemRowLayout
                        }

                        val outbrainRecommendation =
                            inflater.inflate(itemLayout, this, false).apply {

                                findViewById<TextView>(R.id.adsRecommendationTitleTV).text =
                                    recommendation.content

                                findViewById<TextView>(R.id.adsRecommendationSourceTV).text =
                                    recommendation.sourceName

                                recommendation.thumbnail?.let { thumbnail ->
                                    findViewById<ImageView>(R.id.adsRecommendationPictureIV).apply {
                                        // Example: a 100 x 60 thumbnail at density 2.0 becomes 200
                                        // x 120 px; the cast needs the picture view's parent to be
                                        // a ConstraintLayout.
                                        if (useRecommendationPictureSize) {
                                            layoutParams =
                                                (layoutParams as ConstraintLayout.LayoutParams).apply {
                                                    width = (thumbnail.width * density).toInt()
                                                    height = (thumbnail.height * density).toInt()
                                                }
                                        }

                                        thumbnail.url?.let { url ->
                                            if (AdsLoader.consentState != null) {
                                                Glide.with(this).load(url)
                                                    .into(this)
                                            }
                                        }
                                    }
                                }

                                findViewById<ImageView>(R.id.adsRecommendationDisclosureIV).apply {
                                    if (recommendation.isPaid && recommendation.shouldDisplayDisclosureIcon()) {
                                        if (AdsLoader.consentState != null) {
                                            Glide.with(this).load(recommendation.disclosure.iconUrl)
                                                .into(this)
                                        }
                                        // The click handler reads the disclosure back from the
                                        // view tag instead of capturing the loop variable.
                                        setTag(
                                            R.id.outbrain_disclosure_tag_id,
                                            recommendation.disclosure
                                        )
                                        setOnClickListener {
                                            openOutbrainDisclosurePage(it.getTag(R.id.outbrain_disclosure_tag_id) as? OBDisclosure)
                                        }
                                    } else {
                                        // INVISIBLE keeps the icon's space, so items with and
                                        // without a disclosure line up.
                                        visibility = View.INVISIBLE
                                    }
                                }

                                // The recommendation is stored on the item view so the item click
                                // can open its page.
                                setTag(R.id.outbrain_recommandation_tag_id, recommendation)
                                setOnClickListener {
                                    openOutbrainRecoPage(
                                        it.getTag(R.id.outbrain_recommandation_tag_id) as? OBRecommendation
                                    )
                                }
                            }

                        // Each item is wrapped in an OBFrameLayout and registered for per-listing
                        // viewability before it is added.
                        addView(
                            OBFrameLayout(this@OutbrainAd.context).also { it.addView(outbrainRecommendation) }
                                .also { Outbrain.configureViewabilityPerListingFor(it, recommendation) }
                        )
                    }
                }
            }
            listener?.onAdLoadSuccess(outBrainContainer)
        } else {
            // A null response is reported as a success with no view, not as a failure.
            listener?.onAdLoadSuccess(null)
        }
    }
}
