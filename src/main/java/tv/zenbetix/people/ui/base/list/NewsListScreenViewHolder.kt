/*
 * Base view holder for news feed screens with pull-to-refresh. The constructor connects the swipe
 * layout to the list and its empty-info view. A subclass then calls setupRecyclerView, which
 * builds the grid, span lookup, prefetch count and scroll listener and gets its adapter from
 * createAdView. Loading updates go to the adapter and the scroll listener, set the empty-state
 * text, and end a pending refresh once loading stops. Until setupRecyclerView has run, adapter and
 * scrollListener are null, so the loading calls only change the texts and the progress bar.
 */
package tv.zenbetix.people.ui.base.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.dev.voici.R
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import tv.zenbetix.people.ui.base.view.ScreenListViewHolder
import tv.zenbetix.people.ui.view.MultiSwipeRefreshLayout
import unnamed.AdLoader
import unnamed.AdViewFactory
import unnamed.AnalyticsInitializer
import unnamed.ConsentRequest
import unnamed.DiComponent
import unnamed.LoggerHolder
import unnamed.NavigableView
import unnamed.NewsFeedAdapter
import unnamed.NewsScrollListener
import unnamed.NewsSpanSizeLookup
import unnamed.GridSpanSizeLookup
import unnamed.RefreshLayout
import unnamed.SpacingValue

abstract class NewsListScreenViewHolder<T : DiComponent>(
        view: View,
        fp: NavigableView,
        override val analyticsController: AnalyticsInitializer) : ScreenListViewHolder<T>(view, fp), RefreshLayout.OnRefreshListener, AdViewFactory, LoggerHolder {

    /**
     * Initialized before the init block, so it is already bound when its children and listener are
     * set there.
     */
    protected val swipeRefreshLayout: MultiSwipeRefreshLayout = view.findViewById(R.id.swipe_list_layout)
    var adapter: NewsFeedAdapter? = null
    private var scrollListener: NewsScrollListener? = null

    protected var adLoader: AdLoader? = null

    init {
        view.context.resources.getBoolean(R.bool.is_mobile)
        // Both the list and the empty-info view are registered as swipeable children, so the
        // layout is given the view shown in each state.
        swipeRefreshLayout.setSwipeableChildren(recyclerView, emptyInfoView)
        swipeRefreshLayout.setOnRefreshListener(this)
    }

    /**
     * Final, so subclasses cannot change how loading reaches the adapter and the scroll listener.
     * Each call also resets isNewLoad to false.
     */
    final override fun setLoadingState(loadingProgress: Boolean) {
        adapter?.setLoadingState(loadingProgress)
        scrollListener?.apply {
            isLoading = loadingProgress
            isNewLoad = false
        }
    }

    /**
     * pageError takes precedence over isLoading: (true, true) shows the error text, (false, false)
     * the empty text and (true, false) the in-progress text. The refresh indicator is cleared only
     * when loading has ended and a refresh is pending.
     */
    override fun setLoading(isLoading: Boolean, pageError: Boolean) {
        super.setLoading(isLoading, pageError)

        if (pageError) {
            emptyText.setText(R.string.news_loading_error)
        } else if (!isLoading) {
            emptyText.setText(R.string.news_loading_empty)
        } else if (isLoading) {
            emptyText.setText(R.string.loading_in_progress)
        }
        if (isLoading.not() && swipeRefreshLayout.isRefreshPending) {
            swipeRefreshLayout.setRefreshing(false)
        }
    }

    /**
     * The column count comes from this holder's context, while the ad interval and ad offset come
     * from the context argument. createAdView is called here, so any state it reads must be set
     * before this runs.
     */
    protected fun setupRecyclerView(context: Context, recyclerview: RecyclerEmptyView) {

        val columnCount = this.context.resources.getInteger(R.integer.num_news_columns)
        val advertCount = context.resources.getInteger(R.integer.nb_advert_list_interval)
        val advertOffset = context.resources.getInteger(R.integer.ads_start_offset)

        emptyText.setText(R.string.news_loading_empty)

        adapter = createAdView(context, columnCount, advertCount, advertOffset)
        adapter?.delegate = this
        val layoutManager = GridLayoutManager(context, columnCount)
        val lookup = GridSpanSizeLookup(layoutManager, SpacingValue(recyclerview.context, R.dimen.news_list_border_spacing), SpacingValue(recyclerview.context, R.dimen.news_list_inner_spacing))
        recyclerview.addItemDecoration(lookup)
        recyclerview.layoutManager = layoutManager
        // The span lookup below takes a lambda, so it reads the adapter field each time and
        // follows later reassignment. With 2 columns, the prefetch count below is (2 + 1) * 3 = 9
        // items.
        val scrollListener = NewsScrollListener(layoutManager, columnCount, this)
        // Prefetch a few rows ahead of the visible ones
        layoutManager.initialPrefetchItemCount = (columnCount + 1) * 3
        layoutManager.spanSizeLookup = NewsSpanSizeLookup({ adapter }, columnCount)
        recyclerview.addOnScrollListener(scrollListener)
        // Stored so that setLoadingState can update its loading flags.
        this.scrollListener = scrollListener
    }

    /**
     * No tracking info by default; subclasses override this to supply one.
     */
    override fun getConsentRequest(): ConsentRequest? = null

    /**
     * The analytics controller also serves as this holder's logger.
     */
    final override fun getLogger() = analyticsController
}
