/*
 * Builds and drives the news search screen. It creates its own data controller, wiring a shared
 * repository provider and a view model creator, then configures the search view and turns typed
 * text into searches. On first creation it postpones the enter transition and installs the
 * handlers used for the search icon's shared-element transition. Text changes are filtered by
 * length, debounced by 300 ms, moved to the main thread and handed to SearchQueryLambda. Results
 * arrive through showPeople, further pages are requested through onPageRequested, and setLoading
 * builds a two-line empty-state text.
 */
package tv.zenbetix.people.ui.news.search

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import com.dev.voici.R
import java.util.Collections
import java.util.concurrent.TimeUnit
import tv.zenbetix.people.ui.base.list.NewsListScreenViewHolder
import tv.zenbetix.people.ui.news.pager.NewsDetailPagerActivity
import dagger.internal.DoubleCheck
import unnamed.AdSize
import unnamed.AdTargeting
import unnamed.AdvertAdapter
import unnamed.AnalyticsInitializer
import unnamed.AppLog
import unnamed.DiComponent
import unnamed.AdvertProvider
import unnamed.DeeplinkBuilder
import unnamed.ExtendedRequest
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.NewsItem2
import unnamed.NewsPagingSource
import unnamed.PeopleListView
import unnamed.SearchCollapseHandler
import unnamed.SearchNewsComponent
import unnamed.SearchPreDrawListener
import unnamed.SearchQueryLambda
import unnamed.SearchRepositoryFactory
import unnamed.SearchViewTextObservable
import unnamed.TermLengthFilter
import unnamed.ViewModelCreator

/**
 * The holder for [SearchNewsActivity].
 */
class SearchNewsViewHolder(
    itemView: View,
    savedInstanceState: Bundle?,
    navigableView: NavigableView,
    val screenComponent: SearchNewsComponent,
    analyticsController: AnalyticsInitializer,
    val advertProvider: AdvertProvider,
) : NewsListScreenViewHolder<DiComponent>(itemView, navigableView, analyticsController),
    PeopleListView {

    /**
     * Also read by the activity's applySearchIntent to write the incoming query into the field.
     */
    val searchView: SearchView = itemView.findViewById(R.id.searchNews)

    private val consentRequest = analyticsController.buildLinkEvent(navigableView.activity, SCREEN_NAME)

    override fun getConsentRequest() = consentRequest

    /**
     * Initialised while the holder is still being constructed. getDataPresenter depends only on
     * screenComponent and on this holder as the view, and both are already set by this point.
     */
    val dataController: SearchNewsDataController? = getDataPresenter()

    override fun getController(): SearchNewsDataController? = dataController

    init {
        setupRecyclerView(itemView.context, recyclerView)

        /*
         * Postpone the enter transition on first creation.
         */
        if (savedInstanceState == null) {
            // This is skipped when restoring from saved state, so a recreated screen does not hold
            // back its transition.
            ActivityCompat.postponeEnterTransition(navigableView.activity)
            ActivityCompat.setEnterSharedElementCallback(
                navigableView.activity,
                SearchCollapseHandler(this)
            )

            searchView.viewTreeObserver.addOnPreDrawListener(SearchPreDrawListener(searchView, this))
        }

        // The searchable configuration is looked up for the hosting activity. If the search
        // service is unavailable, null is passed.
        searchView.setSearchableInfo(
            (context.getSystemService(Context.SEARCH_SERVICE) as SearchManager?)?.getSearchableInfo(
                navigableView.activity.componentName
            )
        )

        /*
         * Dismiss any already running search
         */
        dataController!!.disposable?.let { dataController.disposables.remove(it) }

        /*
         * Dispatch a new search when the query text changes.
         */
        val schedulers = dataController.appSchedulers
        // Filtering happens before the debounce, so rejected terms never reset the timer. For
        // example, typing "ra", "rai" and "rain" with pauses shorter than 300 ms emits only
        // "rain", once it has stayed unchanged for 300 ms.
        val stream = SearchViewTextObservable(searchView).filter(TermLengthFilter::invoke)
            .debounce(SEARCH_DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
            .observeOn(schedulers.mainThread)
        // Errors are logged. As usual in RxJava, an error ends the stream, so no further text
        // changes are searched until the holder is built again.
        val observer = stream.subscribe(
            SearchQueryLambda(dataController)::invoke,
            { AppLog.forest.logThrowableWithMessage(it, "search error") },
        )
        dataController.disposable = with(dataController) { observer.trackDisposable() }

        // The magnifier icon gets the shared-element name from resources, so it can pair with the
        // matching view in the transition.
        searchView.findViewById<View>(R.id.search_mag_icon).transitionName = context
            .getString(R.string.search_transition)
    }

    override fun openUrl(url: String) {
    }

    override fun onItemAction(position: Int, item: NewsItem2?) {
        // Open news
        context.run {
            // For example, position 3 gives a URI with the resolved scheme and host and the query
            // "type=search&position=3".
            val deeplink = Uri.Builder()
                .scheme(DeeplinkBuilder.scheme(this))
                .authority(getString(R.string.host_news_paging))
                .appendQueryParameter("type", "search")
                .appendQueryParameter("position", position.toString())
                .build()
            // The intent is limited to the app's own package. If nothing there resolves the deep
            // link, NewsDetailPagerActivity is started directly with the same values, with
            // position passed as an Int extra.
            val intent = Intent(Intent.ACTION_VIEW, deeplink)
                .setPackage("com.dev.voici")

            if (intent.resolveActivity(packageManager) != null)
                startActivity(intent)
            else
                Intent(this, NewsDetailPagerActivity::class.java)
                    .putExtra("type", "search")
                    .putExtra("position", position).also(::startActivity)
        }
    }

    /**
     * After the base disposal, every search view listener and the searchable info are cleared.
     */
    override fun dispose() {
        super.dispose()
        searchView.clearFocus()
        searchView.setOnCloseListener(null)
        searchView.setOnSuggestionListener(null)
        searchView.setOnQueryTextListener(null)
        searchView.setOnSearchClickListener(null)
        searchView.setSearchableInfo(null)
    }

    override fun onPageRequested(position: Int) {
        // Page requests pass false, while fresh loads from page 0 in loadData and
        // applySearchIntent pass true.
        dataController?.viewModel?.loadPage(position, false)
    }

    /**
     * Each call builds a new controller. DoubleCheck makes the repository a lazily created single
     * instance within that controller's provider. MapFactory maps only NewsPagingSource to its
     * creator, which is the one view model the controller requests.
     */
    override fun getDataPresenter(): SearchNewsDataController {
        val builder = screenComponent.dataControllerComponentBuilder()
        builder.view = this
        val appComponent = builder.appComponent
        val repositoryProvider = DoubleCheck.provider(
            SearchRepositoryFactory.create(
                appComponent.applicationProvider,
                appComponent.apiProvider,
                appComponent.newsMapperProvider,
                appComponent.databaseProvider,
                appComponent.networkStateProvider,
                appComponent.appSchedulersProvider,
                appComponent.preferencesProvider,
                appComponent.configProvider
            )
        )
        val viewModelCreator = ViewModelCreator(appComponent.newsMapperProvider, repositoryProvider, null, 0)
        val navigableView = builder.parent.screenBinding.screen
        // Throws IllegalStateException if the parent binding has no screen yet.
        checkNotNull(navigableView)
        return SearchNewsDataController(
            navigableView,
            appComponent.advertProviderProvider.get(),
            appComponent.appSchedulersProvider.get(),
            MapFactory(Collections.singletonMap(NewsPagingSource::class.java, viewModelCreator)),
            this
        )
    }

    override fun createAdView(
        context: Context,
        adPosition: Int,
        widthPx: Int,
        heightPx: Int,
    ): ExtendedRequest {
        val appLink = TextUtils.concat(context.getString(R.string.scheme_app), "://searchNews").toString()

        // The adapter is replaced only when ads may be shown. Otherwise the existing adLoader is
        // passed on, and the request is told ads are not allowed, which is also the case when
        // there is no controller.
        if (dataController != null && dataController.state.canShowAds()) {
            adLoader = AdvertAdapter(
                AdSize(widthPx, heightPx),
                advertProvider,
                lifecycleOwner,
                AdTargeting(context),
                false,
                "search",
                appLink,
                "search",
                dataController.state.otherListBannerAliases.toTypedArray()
            )
        }

        return ExtendedRequest(context, adLoader, dataController?.state?.canShowAds() ?: false)
    }

    override fun setLoading(animate: Boolean, error: Boolean) {
        super.setLoading(animate, error)
        val placeholder = SpannableStringBuilder(context.getString(R.string.search_news)).append('\n')
        // The newline belongs to the title span. For example, a title of "Search" gives a subtitle
        // start index of 7.
        val subtitleStartIndex = placeholder.length
        placeholder.setSpan(
            TextAppearanceSpan(context, R.style.TextAppearance_AppCompat_SearchPlaceHolder),
            0,
            subtitleStartIndex,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Check if we are loading
        if (animate)
            placeholder.append(context.getString(R.string.loading_in_progress))
        else if (error)
            placeholder.append(context.getString(R.string.search_error))
        // Check if we have no matches, else no query entered
        else
            dataController?.viewModel?.query?.let {
                placeholder.append(context.getString(R.string.no_result_for_query, it))
            } ?: placeholder.append(context.getString(R.string.enter_query_for_search))

        placeholder.setSpan(
            TextAppearanceSpan(context, R.style.TextAppearance_AppCompat_SearchPlaceHolder_Subtitle),
            subtitleStartIndex,
            placeholder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        emptyText.text = placeholder
    }

    override fun setRefreshing(enable: Boolean) {
        swipeRefreshLayout.isEnabled = enable
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
        // Each new load returns the list to its first item.
        recyclerView.smoothScrollToPosition(0)
    }

    override fun showPeople(list: List<NewsItem2>) {
        // The adapter is attached only once the first results arrive.
        if (recyclerView.adapter == null)
            recyclerView.adapter = adapter
        adapter?.setItems(list)
    }

    override fun loadData() {
        dataController?.viewModel?.loadPage(0, true)
    }

    companion object {
        private const val SCREEN_NAME = "search-news"

        /** How long the query text must stay unchanged before it is searched. */
        private const val SEARCH_DEBOUNCE_MILLIS = 300L
    }
}
