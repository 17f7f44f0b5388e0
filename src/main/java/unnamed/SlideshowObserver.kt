package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.people.ui.people.diapo.PeopleDiapoDataController

/**
 * Hands the person's slideshow screen [view] the person's pictures (their articles, one page
 * each) and, once, moves it to the picture that the link names: the [controller]'s
 * [PeopleDiapoDataController.contentId], an article's api id (the picture's
 * [NewsItem2.mimeType], as the article's strip of the person's photos puts it in the link).
 *
 * An empty list, as the store gives before the person's articles are fetched, is not handed on:
 * the pager's ListAdapter applies its first list at once but later ones after a background diff,
 * so the start page can only be set right after the first list that holds pictures. A screen
 * restored from saved state keeps the page it was on.
 */
class SlideshowObserver(
    private val view: NewsDetailView,
    private val controller: PeopleDiapoDataController
) : Observer<List<NewsItem2>> {

    override fun onChanged(value: List<NewsItem2>) {
        if (value.isEmpty()) {
            return
        }
        view.showItems(value)
        val startId = controller.contentId ?: return
        if (controller.hasSavedState) {
            controller.contentId = null
            return
        }
        val position = value.indexOfFirst { it.mimeType == startId }
        // Not there yet: the start picture may come with the fetched page.
        if (position >= 0) {
            view.scrollTo(position)
            controller.contentId = null
        }
    }
}
