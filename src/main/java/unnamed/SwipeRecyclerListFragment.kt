/*
 * Base list fragment that puts a swipe-to-refresh layout around a grid RecyclerView whose adapter
 * comes from createAdView. mSwipeRefreshLayout is a lateinit field assigned in bindViews;
 * setLoading and onViewCreated read it, so reaching them first throws
 * UninitializedPropertyAccessException. setupRecyclerView stores the adapter and the pagination
 * listener, and setLoadingState later pushes loading changes to both.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.GridLayoutManager
import com.dev.voici.R
import com.telsanex.recyclerviewtoolbox.RecyclerEmptyView
import tv.zenbetix.people.ui.view.MultiSwipeRefreshLayout

abstract class SwipeRecyclerListFragment<DC : DiComponent> : RecyclerListFragment3<DC>(),
    RefreshLayout.OnRefreshListener, LoadingView, AdViewFactory {

    private var paginationListener: NewsScrollListener? = null
    var listAdapter: NewsFeedAdapter? = null

    lateinit var mSwipeRefreshLayout: MultiSwipeRefreshLayout

    final override fun getLayoutId(): Int {
        return R.layout.fragment_swipe_recycler_list
    }

    /**
     * Forwards the loading flag to the adapter and the pagination listener, and clears isNewLoad
     * on every call; before setupRecyclerView both are null and nothing happens.
     */
    final override fun setLoadingState(loading: Boolean) {
        listAdapter?.setLoadingState(loading)
        paginationListener?.apply { isLoading = loading; isNewLoad = false }
    }

    override fun setLoading(loading: Boolean, pullToRefresh: Boolean) {
        super.setLoading(loading, pullToRefresh)
        // The refresh spinner is stopped only once loading has ended and the layout reports a
        // pending refresh.
        if (!loading && mSwipeRefreshLayout.isRefreshPending) {
            mSwipeRefreshLayout.setRefreshing(false)
        }
    }

    final override fun bindViews(view: View) {
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_list_layout)
        view.context.resources.getBoolean(R.bool.is_mobile)
        super.bindViews(view)
    }


    /**
     * Initialize the recycler view widget
     */
    final override fun setupRecyclerView(context: Context, view: RecyclerEmptyView) {
        val numColumns = numColumns
        var adapter: NewsFeedAdapter? = createAdView(
            context,
            numColumns,
            context.resources.getInteger(R.integer.nb_advert_list_interval), context.resources.getInteger(R.integer.ads_start_offset))
        this.listAdapter = adapter
        adapter?.delegate = this
        val layoutManager = GridLayoutManager(context, numColumns)
        view.addItemDecoration(
            GridSpanSizeLookup(
                layoutManager,
                SpacingValue(view.context, R.dimen.news_list_border_spacing),
                SpacingValue(view.context, R.dimen.news_list_inner_spacing)
            )
        )
        view.layoutManager = layoutManager
        val listener = NewsScrollListener(layoutManager, numColumns, this@SwipeRecyclerListFragment)
        // Prefetches three times one more than the column count, e.g. 2 columns give (2 + 1) * 3 =
        // 9 items.
        layoutManager.initialPrefetchItemCount = (numColumns + 1) * 3
        layoutManager.spanSizeLookup = PeopleSpanSizeLookup(this@SwipeRecyclerListFragment, numColumns)
        view.addOnScrollListener(listener)
        view.adapter = adapter
        // Kept so setLoadingState can update the listener's loading flags.
        paginationListener = listener
    }

    /**
     * get number of column to add for recycler view
     *
     * @return the number of columns
     */
    open val numColumns: Int
        get() {
            return resources.getInteger(R.integer.num_news_columns)
        }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Configure the SwipeRefreshLayout around the list and its empty view
        mSwipeRefreshLayout.setSwipeableChildren(R.id.recyclerview, R.id.emptyInfo)
        mSwipeRefreshLayout.setColorSchemeResources(
            R.color.primary_color,
            R.color.dark_primary_color,
            R.color.accent_color
        )
        mSwipeRefreshLayout.setOnRefreshListener(this)
    }

}
