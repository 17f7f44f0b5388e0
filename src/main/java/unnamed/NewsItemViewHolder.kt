package unnamed

import android.content.res.ColorStateList
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dev.voici.R

class NewsItemViewHolder(
    itemView: View,
    listener: OnItemSelectedListener
) : BaseItemViewHolder<NewsItem2>(itemView, listener) {

    private var isScrolling = false

    private var isPaused = false

    // Views.
    private val pictureView: ImageView = itemView.findViewById(R.id.news_picture)
    private val titleSeoView: TextView = itemView.findViewById(R.id.news_title_seo)
    private val contentTypeView: ImageView = itemView.findViewById(R.id.picto_content_type)

    /** The accent colour of the article's section, which tints the content-type pictogram. */
    var accentColor: Int? = null
        set(value) {
            field = value
            contentTypeView.imageTintList = value?.let { ColorStateList.valueOf(it) }
        }

    /**
     * Only changes the flag; the content-type icon reflects it on the next bind of a different
     * item.
     */
    override fun setScrolling(hasStartedToScroll: Boolean) {
        isScrolling = hasStartedToScroll
    }

    override fun bind(item: NewsItem2) {
        // Rebinding happens only when the item differs from the current one; otherwise the
        // holder keeps its current views.
        if (currentItem != item) {
            currentItem = item
            // The last path segment is computed but not used.
            if (!TextUtils.isEmpty(item.uri)) {
                Uri.parse(currentItem?.uri).lastPathSegment
            }
            // Picture.
            Glide.with(itemView.context)
                .load(item)
                .into(pictureView)
            // Title/description.
            titleSeoView.text = item.titleSeo
            // Content type image.
            when {
                // The first matching branch wins: an enabled item while not scrolling shows the
                // video icon even if it is also premium.
                !isScrolling && item.hasVideo -> contentTypeView.setImageResource(R.drawable.ic_video_large)
                !isPaused && item.hasSlideshow -> contentTypeView.setImageResource(R.drawable.ic_picto_diapo_large)
                else -> contentTypeView.setImageDrawable(null)
            }
        }
    }

    /**
     * Like setScrolling, this takes effect only on a later bind.
     */
    override fun setPaused(hasPaused: Boolean) {
        isPaused = hasPaused
    }
}
