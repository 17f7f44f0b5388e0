package unnamed

import android.os.Bundle
import tv.zenbetix.people.ui.news.detail.NewsBottomSheet

/**
 * The slideshow screen as its activity and data controller see it: the pictures pager, the
 * related slideshows page, the article's caption sheet, the loading indicator and error messages.
 * The activity holds it to collapse the caption sheet on back; the data controller hands it what
 * the view model loads.
 */
interface SlideshowView : ActivityCallbacks {
    /** The article's caption sheet under the pictures. */
    val bottomSheet: NewsBottomSheet

    /** Puts back the page and caption visibility saved by onSaveInstanceState. */
    fun restoreState(savedInstanceState: Bundle?)

    /** Shows the slideshows related to this one on a last page. */
    fun setAssociatedSlideshows(associatedSlideshows: List<AssociatedSlideshow>)

    /** Shows or hides the loading indicator. */
    fun setLoading(loading: Boolean, remainInteractive: Boolean)

    /** Shows the slideshow's pictures, one page each, in their order. */
    fun setMediaImages(mediaImages: List<SlideshowItem>)

    /** Moves the pager to the page at [pageIndex] without animation. */
    fun scrollToPage(pageIndex: Int)

    /** Shows an error [message] to the user. */
    fun showSnackbar(message: String)

    /** Takes the article that the slideshow belongs to, for tracking. */
    fun setNews(news: Downloadable)
}
