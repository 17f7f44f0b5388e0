package tv.zenbetix.people.ui.news.detail

import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.BookmarkObserver
import unnamed.CallbackAdapter
import unnamed.CommentsObserver
import unnamed.DetailDataHandler
import unnamed.InvokeAdapter
import unnamed.ItemsSource
import unnamed.Log2
import unnamed.MapFactory
import unnamed.MenuNewsObserver
import unnamed.MenuViewModel
import unnamed.ModelProvider
import unnamed.Models
import unnamed.NavigableView
import unnamed.NewsDetailViewModel
import unnamed.NewsStateObserver
import unnamed.ObserverAdapter
import unnamed.PeopleObserver
import unnamed.PersonInfo
import unnamed.RelatedObserver
import unnamed.ShareObserver
import unnamed.VideoObserver
import unnamed.distinctValues

abstract class BaseNewsDetailDataController   constructor(
    host: NavigableView,
    id: Long,
    path: String,
    isUrlPath: Boolean,
    factory: MapFactory,
    detailView: DetailDataHandler
): DataController<DetailDataHandler>(host, detailView),ItemsSource {
    /**
     * The detail view model comes from the host's provider. The menu view model below comes from
     * one owned by the activity.
     */
    val viewModel: NewsDetailViewModel =
        with(host.createProvider(factory)) {
            get(NewsDetailViewModel::class.java)
        }

    var models: Models? = null

    var peoples: List<PersonInfo>? = null

    init {
        // Every subclass must be a NewsDetailDataController, or the casts here throw during
        // construction.
        val menuViewModel: MenuViewModel? =
            ModelProvider(host.getActivity(), factory).get(MenuViewModel::class.java)
        Log2.tag("BaseNewsDetailFragmentD")
        // Loading starts before any observer is attached.
        viewModel.load(path, isUrlPath)
        view.showLoading(false)
        if (menuViewModel != null) {
            menuViewModel.getNews(id)?.observe(
                getLifecycleOwner(),
                ObserverAdapter(9, MenuNewsObserver(this as NewsDetailDataController))
            )
        }
        val controller = this as NewsDetailDataController
        viewModel.newsState.observe(getLifecycleOwner(), CallbackAdapter(6, NewsStateObserver(controller)))
        viewModel.peopleState.distinctValues()
            .observe(getLifecycleOwner(), InvokeAdapter(9, PeopleObserver(controller)))
        viewModel.videoState.observe(getLifecycleOwner(), CallbackAdapter(7, VideoObserver(controller)))
        viewModel.commentsState.distinctValues()
            .observe(getLifecycleOwner(), CallbackAdapter(8, CommentsObserver(controller)))
        viewModel.shareState.distinctValues()
            .observe(getLifecycleOwner(), ObserverAdapter(8, ShareObserver(controller)))
        viewModel.bookmarkState.observe(getLifecycleOwner(), InvokeAdapter(10, BookmarkObserver(controller)))
        viewModel.relatedState.observe(getLifecycleOwner(), ObserverAdapter(10, RelatedObserver(controller)))
    }

    /**
     * Marks the associated-people hint as learned. isReady reads the same key, so it returns false
     * until refresh has run once.
     */
    override fun refresh() {
        // apply() writes in the background, so a read right after sees the in-memory value.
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
        // The key and the false default must match the one written in refresh.
        return viewModel.preferenceController.sharedPreferencesLazy.get().getBoolean(
            "user.haslearned.associated_people",
        false)
    }

    override fun currentModels(): Models? = models
}
