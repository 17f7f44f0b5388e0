package unnamed

import tv.zenbetix.people.ui.news.detail.ReloadableNewsBottomSheet

/**
 * Joins the MVP, progress, load and activity callbacks with detail binding.
 * The MVP side is the screen holder's [ScreenCallbacks]; the progress side had no member that the
 * person's slideshow (its one screen) shows, so it is not kept.
 */
interface NewsDetailView : ScreenCallbacks, LoadCallbacks, ActivityCallbacks {
    val bottomSheet: ReloadableNewsBottomSheet

    fun bindDetail(detail: PersonInfo)

    fun showItems(items: List<NewsItem2>)

    fun scrollTo(position: Int)
}
