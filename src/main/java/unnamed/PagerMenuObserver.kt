package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.android.mvp.controller.impl.DataController

/**
 * Gives the article pager the colour of the menu section its articles come from (a section's
 * colour is its [SectionItem.position]): the pager tints its share button and status bar with it.
 */
class PagerMenuObserver(private val controller: DataController<ContentListView>) : Observer<SectionItem> {

    override fun onChanged(value: SectionItem) {
        controller.data.showErrorCode(value.position)
    }
}
