package unnamed

import tv.zenbetix.people.ui.tools.TabLayoutHelper

/**
 * The tab rebuild that [TabLayoutHelper] posts when its pager's adapter reports a change: it
 * clears the helper's pending task and rebuilds the tabs from the adapter at the pager's current
 * page. [kind] is the task's slot in the helper (23: the rebuild), kept as the helper passes it.
 */
class UpdateTask(
    private val helper: TabLayoutHelper,
    @Suppress("unused") private val kind: Int
) : Runnable {

    override fun run() {
        helper.pendingUpdateTask = null
        helper.populateTabs(helper.tabLayout, helper.viewPager.adapter, helper.viewPager.currentItem)
    }
}
