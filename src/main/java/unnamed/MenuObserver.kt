package unnamed

import androidx.lifecycle.Observer
import tv.zenbetix.android.mvp.controller.impl.DataController

/**
 * Hands each menu list that the menu view model publishes to the pager view of [controller], so
 * that the pager shows one page per section. [kind] is the observer's slot in the presenter (1:
 * the menu list), kept as the presenters pass it.
 */
class MenuObserver(
    private val controller: DataController<NewsPagerView>,
    @Suppress("unused") private val kind: Int
) : Observer<List<SectionItem>> {

    override fun onChanged(value: List<SectionItem>) {
        controller.data.onMenusReceived(value)
    }
}
