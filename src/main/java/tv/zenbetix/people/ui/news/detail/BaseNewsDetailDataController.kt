/*
 * Base controller of the article detail screen. On construction it gets NewsDetailViewModel
 * through the host, passes it the query path and its URL-path flag, shows loading, and subscribes
 * one observer to each of the view model's LiveData streams. It also answers ItemsSource calls for
 * the associated people row from its fields and a stored preference flag. The casts to
 * NewsDetailDataController require every concrete subclass to be that type.
 */
package tv.zenbetix.people.ui.news.detail

import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.ArticleWrapper
import unnamed.BookmarkObserver
import unnamed.CommentsObserver
import unnamed.DetailDataHandler
import unnamed.ItemsSource
import unnamed.LoadingView
import unnamed.AppLog
import unnamed.MapFactory
import unnamed.MenuNewsObserver
import unnamed.MenuViewModel
import androidx.lifecycle.ViewModelProvider
import unnamed.ArticleWrapper as Models
import unnamed.NavigableView
import unnamed.NewsDetailViewModel
import unnamed.NewsDetailStateConsumer
import unnamed.NewsStateObserver
import unnamed.ArticlePeopleObserver
import unnamed.PersonInfo
import unnamed.RelatedObserver
import unnamed.ShareObserver
import unnamed.VideoObserver
import androidx.lifecycle.distinctUntilChanged as distinctValues

abstract class BaseNewsDetailDataController   constructor(
    host: NavigableView,
    id: Long,
    path: String,
    isUrlPath: Boolean,
    factory: MapFactory,
    detailView: DetailDataHandler
): DataController<DetailDataHandler>(host, detailView),ItemsSource {
    val viewModel: NewsDetailViewModel =
        with(host.createRequest(factory)) {
            get(NewsDetailViewModel::class.java)
        }

    var models: Models? = null

    /**
     * Null until assigned; getEntries returns it as is.
     */
    var peoples: List<PersonInfo>? = null

    /** The article as last loaded (see [NewsStateObserver]); null until then. */
    var article: ArticleWrapper? = null

    init {
        // The menu view model is scoped to the activity, so it is shared with the screen's other
        // fragments.
        val menuViewModel: MenuViewModel? =
            ViewModelProvider(host.activity, factory).get(MenuViewModel::class.java)
        AppLog.forest.tag("BaseNewsDetailFragmentD")
        viewModel.updateQuery(path, isUrlPath)
        (data as LoadingView).setLoading(true, false)
        // A negative id (-1, as the article's link and lists outside the menu give) names no
        // section, which has no colour to load.
        if (menuViewModel != null && id >= 0) {
            // Only a non-negative id names a menu section whose items are loaded.
            menuViewModel.loadMenuItems(id).observe(
                lifecycleOwner,
                MenuNewsObserver(this as NewsDetailDataController)
            )
        }
        // Throws ClassCastException if the subclass is not a NewsDetailDataController.
        val controller = this as NewsDetailDataController
        viewModel.newsState.observe(lifecycleOwner, NewsStateObserver(controller))
        viewModel.loadingState.observe(lifecycleOwner, NewsDetailStateConsumer(controller)::invoke)
        // distinctUntilChanged drops a value equal to the last one, so the people, comments and
        // share observers skip repeated identical updates.
        viewModel.peopleState.distinctValues()
            .observe(lifecycleOwner, ArticlePeopleObserver(controller))
        viewModel.videoState.observe(lifecycleOwner, VideoObserver(controller))
        viewModel.commentsState.distinctValues()
            .observe(lifecycleOwner, CommentsObserver(controller))
        viewModel.shareState.distinctValues()
            .observe(lifecycleOwner, ShareObserver(controller))
        viewModel.bookmarkState.observe(lifecycleOwner, BookmarkObserver(controller))
        viewModel.relatedState.observe(lifecycleOwner, RelatedObserver(controller))
    }

    override fun refresh() {
        // Records that the associated-people hint has been learned; isReady reads the same key,
        // defaulting to false.
        viewModel.preferenceController.sharedPreferencesLazy.get().edit().putBoolean(
            "user.haslearned.associated_people",
            true
        ).apply()
    }

    override fun getLabel(): String = viewModel.label

    override fun getEntries(): List<PersonInfo>? {
      return  peoples
    }

    override fun isReady(): Boolean {
        return viewModel.preferenceController.sharedPreferencesLazy.get().getBoolean(
            "user.haslearned.associated_people",
        false)
    }

    /**
     * Returns the last loaded article, or null before the first load.
     */
    override fun getConfig(): ArticleWrapper? = article

    fun currentModels(): Models? = models
}
