package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dev.voici.R
import com.outbrain.OBSDK.Entities.OBResponseRequest
import com.outbrain.OBSDK.SmartFeed.OBSmartFeed
import com.outbrain.OBSDK.SmartFeed.OBSmartFeedAdvancedListener
import com.outbrain.OBSDK.SmartFeed.OBSmartFeedListener
import com.outbrain.OBSDK.SmartFeed.SFItemData
import org.json.JSONObject

/**
 * Adapter of a screen's own cells followed by the cells of the page's Outbrain smart feed
 * ([smartFeed], which reports its cells to this adapter). The feed starts once the screen allows
 * it; cells saved with the screen's state come back through [restoreState] and are handed to the
 * feed when it starts, instead of asking Outbrain again.
 */
abstract class RecommendationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OBSmartFeedAdvancedListener {

    /** The page's smart feed; null until the screen builds it (never without ads). */
    var smartFeed: OBSmartFeed? = null

    /** Same as [smartFeed]. */
    val outbrainFeed: OBSmartFeed?
        get() = smartFeed

    /** True once the feed was started (or handed its restored cells). */
    var outbrainStarted: Boolean = false

    /** True when the screen asked to load the feed before it was built. */
    var outbrainWaiting: Boolean = false

    /** Cells restored from a saved state, handed to the feed instead of starting it. */
    var pendingOutbrainItems: ArrayList<SFItemData>? = null

    /** Taps on the feed's recommendations. */
    var outbrainListener: OBSmartFeedListener? = null

    /** The context the feed is built with: the list's, once this adapter is attached. */
    var feedContext: Context? = null
        private set

    /** Whether the feed must load as soon as it is built (the screen already asked for it). */
    val shouldLoadOutbrain: Boolean
        get() = outbrainWaiting

    /** The feed's cells so far, or null without a feed. */
    val items: List<SFItemData>?
        get() = smartFeed?.smartFeedItems

    /** Number of the screen's own cells, which come before the feed's. */
    abstract fun getContentItemCount(): Int

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        feedContext = recyclerView.context
    }

    override fun getItemCount(): Int = getContentItemCount() + (items?.size ?: 0)

    /** The feed's cells use the app's layout of their type: one recommendation or a line of them. */
    override fun getItemViewType(position: Int): Int {
        val feedItem = feedItemAt(position) ?: return 0
        return if (feedItem.itemType() == SFItemData.SFItemType.SINGLE_ITEM) {
            R.layout.outbrain_rec_single
        } else {
            R.layout.outbrain_rec_inline
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        FeedCellViewHolder(LayoutInflater.from(parent.context).inflate(viewType, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val feedItem = feedItemAt(position) ?: return
        (holder as? FeedCellViewHolder)?.bind(feedItem, outbrainListener)
    }

    /** The feed cell at adapter [position], or null for the screen's own cells. */
    private fun feedItemAt(position: Int): SFItemData? = items?.getOrNull(position - getContentItemCount())

    override fun onOutbrainRecsReceived(newSmartfeedItems: ArrayList<SFItemData>, smartfeedItemsCount: Int) {
        // The new cells are the last ones of the feed.
        notifyItemRangeInserted(getContentItemCount() + smartfeedItemsCount - newSmartfeedItems.size, newSmartfeedItems.size)
    }

    override fun smartfeedIsReadyWithRecs() = Unit

    /** Reads back the feed cells that the screen saved ("SMART_FEED", see its onSaveInstanceState). */
    fun restoreState(savedInstanceState: Bundle?) {
        @Suppress("DEPRECATION")
        val saved = savedInstanceState?.getParcelableArrayList<OutbrainItem>("SMART_FEED") ?: return
        pendingOutbrainItems = ArrayList(saved.map { item ->
            SFItemData(
                item.recommendations?.let { recs -> ArrayList(recs.filterNotNull()) },
                item.recommendation,
                item.itemType,
                item.url,
                item.title,
                item.imageUrl,
                item.sourceName,
                item.sectionName,
                item.text,
                item.footer,
                item.isSponsored,
                item.isHighlighted,
                item.settings,
                OBResponseRequest(item.sourceId?.let { JSONObject(it) })
            )
        })
    }

    /** A feed cell: its title and one row (title and source) a recommendation, which opens it. */
    class FeedCellViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = view.findViewById(R.id.outbrainFeedTitle)
        private val recsContainer: LinearLayout = view.findViewById(R.id.outbrainRecsContainer)

        fun bind(feedItem: SFItemData, listener: OBSmartFeedListener?) {
            titleView.text = feedItem.title
            recsContainer.removeAllViews()
            val recommendations = feedItem.outbrainRecs ?: listOfNotNull(feedItem.singleRec)
            recommendations.forEach { recommendation ->
                val row = LayoutInflater.from(itemView.context)
                    .inflate(R.layout.ads_outbrain_item_row, recsContainer, false)
                row.findViewById<TextView>(R.id.adsRecommendationTitleTV).text = recommendation.content
                row.findViewById<TextView>(R.id.adsRecommendationSourceTV).text = recommendation.sourceName
                row.setOnClickListener { listener?.userTappedOnRecommendation(recommendation) }
                recsContainer.addView(row)
            }
        }
    }
}
