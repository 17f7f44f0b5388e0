package unnamed

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import tv.zenbetix.people.ui.tools.TabLayoutHelper

/**
 * Follows a change of the pager's adapter for [helper]: the helper's data observer moves from the
 * old adapter to the new one, and the tabs are rebuilt from the new one.
 */
class AdapterChangeListener(private val helper: TabLayoutHelper) : ViewPager.OnAdapterChangeListener {

    override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
        oldAdapter?.unregisterDataSetObserver(helper.adapterDataObserver)
        newAdapter?.registerDataSetObserver(helper.adapterDataObserver)
        helper.populateTabs(helper.tabLayout, newAdapter, viewPager.currentItem)
    }
}
