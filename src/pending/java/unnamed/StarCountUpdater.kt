package unnamed

import com.dev.voici.R
import tv.zenbetix.people.ui.mystar.MyStarsDataController

class StarCountUpdater(private val controller: MyStarsDataController) : (List<AuthorProjection>?) -> Unit {
    override fun invoke(items: List<AuthorProjection>?) {
        // A null list counts as zero followed stars.
        val newItems = items ?: emptyList<AuthorProjection>()
        // selectedIndex holds the last count, so a new list of the same size with different
        // authors is not redrawn.
        if (newItems.size != controller.selectedIndex) {
            controller.selectedIndex = newItems.size
            DebugLog.d("nb star followed=%s", controller.selectedIndex)
            if (controller.selectedIndex == 0) {
                controller.data.setCountText(controller.getContext().getString(R.string.no_star))
            } else {
                val resources = controller.getContext().getResources()
                // The count is passed twice: once to choose the plural form and once as the format
                // argument.
                controller.data.setCountText(resources.getQuantityString(R.plurals.follow_count_star, controller.selectedIndex, controller.selectedIndex))
            }
            controller.data.showStars(newItems)
        }
    }
}
