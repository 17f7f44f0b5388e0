package unnamed

import tv.zenbetix.people.ui.mystar.news.MyStarNewsDataController

/**
 * Shows the my stars news tab's state from the count of stored articles of the followed stars:
 * loading while the count is not known yet (-1), then whether there is any article to show.
 */
class FavoriteNewsObserver(private val controller: MyStarNewsDataController) : (Int) -> Unit {

    override fun invoke(count: Int) {
        controller.data.setLoading(count < 0, count > 0)
    }
}
