/*
 * Builds the my-stars news screen: it lists NewsItem2 entries in a NewsItemAdapter, creates its
 * MyStarNewsDataController from the DI component and opens a deep link when an item is picked. The
 * controller sends paged lists through submitList and loading changes through setLoading, which
 * also switches the empty-state text.
 */
package tv.zenbetix.people.ui.mystar.news

import android.content.Intent
import android.view.View
import com.dev.voici.R
import tv.zenbetix.people.ui.base.screen.NewsListScreenHolder
import androidx.paging.PagedList
import unnamed.AnalyticsInitializer
import unnamed.ViewModelCreator
import unnamed.ArticlePagedSource
import unnamed.DeeplinkBuilder
import unnamed.DiComponent
import unnamed.MapFactory
import unnamed.ListScreenComponent
import unnamed.MyStarNewsView
import unnamed.NavigableView
import unnamed.NewsItem2
import unnamed.NewsItemAdapter

class MyStarNewsScreen(
        rootView: View,
        navigableView: NavigableView,
        analyticsController: AnalyticsInitializer,
        private val component: ListScreenComponent
) : NewsListScreenHolder<DiComponent>(rootView, navigableView, analyticsController), MyStarNewsView {

    private val tracker = analyticsController.buildLinkEvent(activity, "my-stars-news")

    /**
     * Filled by getDataPresenter during construction; component is a constructor property, so it
     * is already set when that call reads it.
     */
    private val controller: MyStarNewsDataController = getDataPresenter()

    override fun getController(): MyStarNewsDataController = controller

    override fun getConsentRequest() = tracker

    override fun setAdsVisible(visible: Boolean) {
    }

    private val adapter = NewsItemAdapter(context)

    /**
     * Runs after the property initializers above it, so adapter already exists when it is attached
     * to recyclerView.
     */
    init {
        adapter.listener = this
        recyclerView.adapter = adapter
    }

    override fun setLoading(loading: Boolean, hasData: Boolean) {
        // The text depends on loading alone; hasData is only passed to the superclass.
        super.setLoading(loading, hasData)
        if (loading) {
            emptyText.setText(R.string.loading_in_progress)
        } else {
            emptyText.setText(R.string.no_news_for_my_stars)
        }
    }

    override fun onItemSelected(position: Int, item: NewsItem2) {
        // The link is built from the position and the tag my_star and opened as an ACTION_VIEW
        // intent.
        context.startActivity(
                Intent(Intent.ACTION_VIEW, DeeplinkBuilder.forNews(context, position, "my_star").build())
        )
    }

    override fun onPromoClick(id: String?) {
    }

    override fun submitList(data: PagedList<NewsItem2>) {
        adapter.submitList(data)
    }

    override fun getDataPresenter(): MyStarNewsDataController {
        val uiComponent = component.uiComponent.setView(this).build()

        return MyStarNewsDataController(
                uiComponent.navigableView.view,
                MapFactory(mapOf(ArticlePagedSource::class.java to ViewModelCreator(uiComponent.peopleDataSourceProvider, uiComponent.dataSourceProvider, null, 4))),
                this,
                uiComponent.advertProvider.get()
        )
    }

}
