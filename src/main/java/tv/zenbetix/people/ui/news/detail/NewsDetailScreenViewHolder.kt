/*
 * Specialises the base news detail screen. At construction it asks the dependency component for an
 * items source, which is built only when sourceId is non-empty. That source backs data2 and
 * animatePeople through getController. The class sets hasItems once a non-empty gallery arrives,
 * so the options menu is rebuilt. It also plays a one-off people animation on the article row,
 * retried from onResume and after each bindArticle until it runs.
 */
package tv.zenbetix.people.ui.news.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.dev.voici.R
import unnamed.AdsController
import unnamed.AnalyticsInitializer
import unnamed.AppPreferences
import unnamed.ArticleWrapper
import unnamed.BooleanSource
import unnamed.ComponentHolder
import unnamed.DiComponent
import unnamed.ItemsSource
import unnamed.NavigableView
import unnamed.NewsDetailModule
import unnamed.NewsItem2
import unnamed.PersonItem
import unnamed.RemoteConfig
import unnamed.ShareTarget

open class NewsDetailScreenViewHolder(
    newsLayoutView: View?,
    savedInstanceState: Bundle?,
    hostParams: NavigableView?,
    preferenceController: AppPreferences,
    advertProvider: AdsController,
    remoteConfig: RemoteConfig,
    analyticsController: AnalyticsInitializer,
    trackingConfig: BooleanSource,
    newsId: Long,
    sourceId: String?,
    isVideo: Boolean,
    peopleSlug: String?
) : BaseNewsDetailScreenViewHolder(
    newsLayoutView!!,
    savedInstanceState,
    hostParams!!,
    preferenceController,
    advertProvider,
    remoteConfig,
    analyticsController,
    trackingConfig,
    newsId,
    sourceId,
    isVideo,
    peopleSlug
) {

    var hasItems = false
    var animated = false

    // created in constructor
    private val controller: ItemsSource?

    init {
        // Runs during construction, after the base constructor has set context, host and sourceId;
        // with an empty sourceId the controller stays null.
        controller = getDataPresenter()
    }

    override fun onResume() {
        super.onResume()
        animatePeople()
    }

    final override fun hasAssociatedArticles(): Boolean = hasItems

    override val data2: ItemsSource?
        get() = getController()

    final override fun bindArticle(article: ArticleWrapper?) {
        super.bindArticle(article)
        animatePeople()
    }

    final override fun scrollToAssociatedArticles() {
        val nbRowForScroll = context.resources.getInteger(R.integer.nb_row_for_scroll)
        val numNewsColumns = context.resources.getInteger(R.integer.num_news_columns)
        val currentCount: Int = adapter.items?.size ?: 0
        val currentRow = currentCount / numNewsColumns
        // Example: with nb_row_for_scroll 3 and num_news_columns 2, ten items give row 5, so the
        // grid scrolls to position 7. Four items give row 2 and scroll to position 4.
        if (currentRow >= nbRowForScroll) {
            gridLayoutManager.smoothScrollToPosition(
                recyclerView,
                null,
                numNewsColumns * nbRowForScroll + 1
            )
        } else {
            gridLayoutManager.smoothScrollToPosition(
                recyclerView,
                null,
                nbRowForScroll + 1
            )
        }
    }

    final override fun setGalleryPictures(items: List<NewsItem2>?) {
        super.setGalleryPictures(items)
        // Only the first non-empty list sets hasItems and rebuilds the options menu; a later empty
        // list leaves hasItems true.
        if (!hasItems && !items.isNullOrEmpty()) {
            hasItems = true
            host.activity.invalidateOptionsMenu()
        }
    }

    fun onResponse(people: PersonItem?, isFollowed: Boolean, shareTarget: ShareTarget?) {
        //nothing here
    }

    fun animatePeople() {
        // A null controller compares unequal to false, so nothing animates without one. With an
        // empty adapter, animated stays false and a later call retries.
        if (!animated && getController()?.isReady() == false) {
            if (adapter.itemCount > 0) {
                adapter.notifyItemChanged(adapter.articlePosition(), "ANIMATE_PEOPLE")
                adapter.needsAnimation = true
                animated = true
            }
        }
    }

    open fun getController(): ItemsSource? {
        return controller
    }

    final override fun getDataPresenter(): ItemsSource? {
        return if (!TextUtils.isEmpty(sourceId)) {

            ComponentHolder
                .from(context)
                .dataBuilder()
                .module(NewsDetailModule(host, this, this, newsId, sourceId, isVideo))
                .build()
                .create()

        } else null

    }

}
