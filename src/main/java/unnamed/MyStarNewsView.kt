package unnamed

import androidx.paging.PagedList

/**
 * The news tab of the my stars space as its data controller drives it: the paged articles of the
 * followed stars ([submitList]), the loading and empty states, and the taps on its cells; the
 * screen builds its own data controller.
 */
interface MyStarNewsView : BaseView, NewsItemListener, ControllerFactory {

    /** Shows or hides the list's banner slots. */
    fun setAdsVisible(visible: Boolean)

    /** Shows [data], the articles of the followed stars, most recent first. */
    fun submitList(data: PagedList<NewsItem2>)
}
