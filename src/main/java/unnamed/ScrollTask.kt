package unnamed

import tv.zenbetix.people.ui.tools.TabLayoutHelper

/**
 * The tab-strip scroll that [TabLayoutHelper.scrollToSelectedTab] posts until the tab layout is
 * laid out: it clears the helper's pending task, then fits or centres the tabs keeping [scrollX].
 * [kind] is the task's slot in the helper (1: the layout scroll), kept as the helper passes it.
 */
class ScrollTask(
    private val scrollX: Int,
    @Suppress("unused") private val kind: Int,
    private val helper: TabLayoutHelper
) : Runnable {

    override fun run() {
        helper.pendingScrollTask = null
        helper.centerTabs(helper.tabLayout, scrollX)
    }
}
