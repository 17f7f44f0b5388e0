package unnamed

import tv.zenbetix.people.ui.news.detail.ReloadableNewsBottomSheet

/**
 * Joins the MVP, progress, load and activity callbacks with detail binding.
 */
interface NewsDetailView : MvpView, ProgressView, LoadCallbacks, ActivityCallbacks {
    val bottomSheet: ReloadableNewsBottomSheet

    fun bindDetail(detail: PersonInfo)

    fun showItems(items: List<NewsItem>)

    fun scrollTo(position: Int)
}
