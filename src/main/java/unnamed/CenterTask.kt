package unnamed

import tv.zenbetix.people.ui.tools.TabLayoutHelper

/**
 * The centring that [TabLayoutHelper.centerTabs] posts after switching the tabs to scrollable:
 * once the new mode is laid out, it scrolls the strip to the selected tab. [kind] is the task's
 * slot in the helper (19: the centring), kept as the helper passes it.
 */
class CenterTask(
    private val helper: TabLayoutHelper,
    @Suppress("unused") private val kind: Int
) : Runnable {

    override fun run() {
        helper.pendingCenterTask = null
        val tabLayout = helper.tabLayout
        tabLayout.setScrollPosition(tabLayout.selectedTabPosition, 0f, false)
    }
}
