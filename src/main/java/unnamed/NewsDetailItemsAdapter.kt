/*
 * Adapter for a news detail screen. It passes its two action hosts and a blurred, tinted image
 * style up to NewsDetailAdapter. On onVideoChanged it rebuilds viewTypeMap, which pairs each
 * adapter position with a layout resource.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.dev.voici.R
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import com.telsanex.youpub.VideoPlayerHelper
import tv.zenbetix.people.ui.news.detail.BaseNewsDetailScreenViewHolder

class NewsDetailItemsAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    recyclerView: RecyclerEmptyView,
    advertProvider: AdsController,
    videoPlayerHelper: VideoPlayerHelper,
    remoteConfig: RemoteConfig,
    preferenceController: AppPreferences,
    peopleActionsViewHolder: BaseNewsDetailScreenViewHolder,
    newsActionsViewHolder: BaseNewsDetailScreenViewHolder,

    ) : NewsDetailAdapter(
    context,
    lifecycleOwner,
    recyclerView,
    advertProvider,
    videoPlayerHelper,
    remoteConfig,
    preferenceController,
    detailHost = newsActionsViewHolder,
    newsDetailHost = peopleActionsViewHolder,
    glideOptions = ListStyleBuilder()
        .transform(
            BlurTransformation(16, 4),
            ColorDecoration(ContextCompat.getColor(context,R.color.transparent_news_info_background))
        ).placeholder(ColorDrawable(ContextCompat.getColor(context,R.color.news_info_background))),
) {



    /**
     * The map is cleared first so no position keeps a layout from an earlier article, and with no
     * article it stays empty. Example: an article, non-empty news with a mainPeople and two
     * associated articles give 0 article, 1 news, 2 header, 3 and 4 news items.
     */
    override fun onVideoChanged() {

        val viewTypeMap = this.viewTypeMap

        viewTypeMap.clear()

        if (article != null) {
            // index is the next free position, so each row directly follows the previous one
            // without gaps.
            var index = 0

            // Article
            viewTypeMap.append(index, R.layout.cell_article_view)
            index++

            // News
            if (news.isNotEmpty() && mainPeople != null) {
                viewTypeMap.append(index, R.layout.cell_news_of_main_people)
                index++
            }

            // Associated articles
            associatedArticles?.size?.also { size ->
                if (size > 0) {
                    // Header
                    viewTypeMap.append(index, R.layout.cell_associated_articles_header)
                    index++

                    // Content
                    repeat(size) {
                        viewTypeMap.append(index, R.layout.cell_news_item)
                        index++
                    }
                }
            }
        }
    }
}
