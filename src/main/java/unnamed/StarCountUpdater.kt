/*
 * Observer that refreshes the followed-star count and list on the controller when the number of
 * items changes. A null list counts as empty.
 */
package unnamed

import com.dev.voici.R
import tv.zenbetix.people.ui.mystar.MyStarsDataController

class StarCountUpdater(private val controller: MyStarsDataController) : (List<PersonInfo>?) -> Unit {
    override fun invoke(items: List<PersonInfo>?) {
        val newItems = items ?: emptyList<PersonInfo>()
        // selectedIndex holds the last seen size, so an unchanged size skips every update. For
        // example, going from 3 items to 3 different items does nothing.
        if (newItems.size != controller.selectedIndex) {
            controller.selectedIndex = newItems.size
            AppLog.forest.logDebug("nb star followed=%s", controller.selectedIndex)
            // Zero uses its own string instead of the plural resource.
            if (controller.selectedIndex == 0) {
                controller.data.setCountText(controller.context.getString(R.string.no_star))
            } else {
                val resources = controller.context.resources
                controller.data.setCountText(resources.getQuantityString(R.plurals.follow_count_star, controller.selectedIndex, controller.selectedIndex))
            }
            controller.data.onItemsLoaded(newItems)
        }
    }
}
