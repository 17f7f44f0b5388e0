/*
 * Keeps a TabLayout's tabs mirroring a ViewPager adapter. The constructor builds the tabs, then
 * registers a tab listener, a page listener, an adapter-change listener and an adapter data
 * observer, and onDestroy removes them together with any posted tasks. Tab taps move the pager,
 * except while populateTabs sets suppressSelection; swipes move the indicator through
 * PageChangeListener. Adapter changes post a single UpdateTask that replaces any pending one.
 * centerTabs measures the tabs to choose fixed or scrollable mode, and the pending-task fields
 * keep each kind of task from being posted twice.
 */
package tv.zenbetix.people.ui.tools

import android.database.DataSetObserver
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import java.lang.ref.WeakReference
import unnamed.AdapterChangeListener
import unnamed.CenterTask
import unnamed.ScrollTask
import unnamed.UpdateTask

/**
 * Keeps the tabs of a [TabLayout] in sync with a [ViewPager] and its adapter
 * until the lifecycle owner is destroyed.
 */
class TabLayoutHelper(
    lifecycleOwner: LifecycleOwner,
    val tabLayout: TabLayout,
    val viewPager: ViewPager
) : DefaultLifecycleObserver {

    /**
     * Set when scrollToSelectedTab has to wait for layout; while it is set, further scroll
     * requests are ignored.
     */
    var pendingScrollTask: ScrollTask? = null
    var pendingUpdateTask: UpdateTask? = null
    var pendingCenterTask: CenterTask? = null
    /**
     * True only inside populateTabs, so its own select() call does not push the pager.
     */
    var suppressSelection = false
    /**
     * When true, populateTabs re-centers the tabs after rebuilding instead of only restoring the
     * scroll position.
     */
    var scrollAfterUpdate = false

    val tabSelectionListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            if (!suppressSelection) {
                viewPager.currentItem = tab.position
                // A tap cancels any posted centering task.
                cancelPendingCenter()
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }

    /**
     * Holds the layout only weakly.
     */
    val pageChangeListener = PageChangeListener(tabLayout)

    val adapterChangeListener = AdapterChangeListener(this)

    val adapterDataObserver: DataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            cancelPendingCenter()
            // After this removal the field is always null, so each change posts a fresh
            // UpdateTask, and a burst of changes before it runs collapses into one.
            if (pendingUpdateTask != null) {
                tabLayout.removeCallbacks(pendingUpdateTask)
                pendingUpdateTask = null
            }
            if (pendingUpdateTask == null) {
                pendingUpdateTask = UpdateTask(this@TabLayoutHelper, 23)
            }
            tabLayout.post(pendingUpdateTask)
        }
    }

    init {
        // The adapter must already be set, otherwise this throws before the helper attaches to the
        // lifecycle.
        if (viewPager.adapter == null) {
            throw IllegalArgumentException("ViewPager does not have a PagerAdapter set")
        }
        lifecycleOwner.lifecycle.addObserver(this)
        val adapter = viewPager.adapter
            ?: throw IllegalArgumentException("ViewPager does not have a PagerAdapter set")
        // Tabs are built before the tab listener is added, so building them cannot move the pager.
        populateTabs(tabLayout, adapter, viewPager.currentItem)
        viewPager.adapter!!.registerDataSetObserver(adapterDataObserver)
        viewPager.addOnPageChangeListener(pageChangeListener)
        viewPager.addOnAdapterChangeListener(adapterChangeListener)
        tabLayout.addOnTabSelectedListener(tabSelectionListener)
    }

    fun scrollToSelectedTab(expectedScrollX: Int = -1) {
        // A scroll is already waiting for the layout pass
        if (pendingScrollTask != null) {
            return
        }
        // Any negative value, including the default -1, means the current scroll position is kept.
        val scrollX: Int = if (expectedScrollX >= 0) {
            expectedScrollX
        } else {
            tabLayout.scrollX
        }
        // Measured sizes are valid only after layout; before that, the captured scroll value is
        // handed to a posted ScrollTask.
        if (ViewCompat.isLaidOut(tabLayout)) {
            centerTabs(tabLayout, scrollX)
        } else {
            pendingScrollTask = ScrollTask(scrollX, 1, this)
            tabLayout.post(pendingScrollTask)
        }
    }

    /**
     * Uses fixed tabs filling the width when they all fit, otherwise centers the
     * tab strip and keeps the tabs scrollable.
     *
     * @param expectedPreservedScrollX scroll position to restore in scrollable mode
     */
    fun centerTabs(tabLayout: TabLayout, expectedPreservedScrollX: Int) {
        val originalMode = tabLayout.tabMode
        // Switching to scrollable mode first lets the tabs be measured at their natural width.
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
        tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
        val tabStrip = tabLayout.getChildAt(0) as LinearLayout
        val tabCount = tabStrip.childCount
        val layoutWidth = tabLayout.measuredWidth - tabLayout.paddingLeft - tabLayout.paddingRight
        val layoutHeight = tabLayout.measuredHeight - tabLayout.paddingTop - tabLayout.paddingBottom
        // True when every tab fits in an equal share of the width
        val allWidthsSet: Boolean
        if (tabCount != 0) {
            val measureSpec = View.MeasureSpec.makeMeasureSpec(
                layoutHeight,
                View.MeasureSpec.EXACTLY
            )
            var totalWidth = 0
            var maxWidth = 0
            for (i in 0 until tabCount) {
                val tabView = tabStrip.getChildAt(i)
                // A width spec of 0 is UNSPECIFIED, so each tab reports its natural width,
                // measured against the exact content height.
                tabView.measure(0, measureSpec)
                val width = tabView.measuredWidth
                totalWidth += width
                maxWidth = Math.max(maxWidth, width)
            }
            // Example: with a content width of 1000 and 4 tabs, the share is 250. Widths 200, 180,
            // 220 and 240 give fixed mode, but a single 260-wide tab forces scrollable mode even
            // though the total fits.
            allWidthsSet = if (totalWidth >= layoutWidth || maxWidth >= layoutWidth / tabCount) {
                false
            } else {
                true
            }
        } else {
            // With no tabs, fixed mode is chosen.
            allWidthsSet = true
        }
        cancelPendingCenter()
        if (allWidthsSet) {
            tabLayout.tabGravity = TabLayout.GRAVITY_FILL
            tabLayout.tabMode = TabLayout.MODE_FIXED
        } else {
            val tabStrip2 = tabLayout.getChildAt(0) as LinearLayout
            tabStrip2.gravity = Gravity.CENTER_HORIZONTAL
            // If the layout was already scrollable, the old scroll is restored; if it was fixed, a
            // CenterTask is posted instead.
            if (originalMode == TabLayout.MODE_SCROLLABLE) {
                tabLayout.scrollTo(expectedPreservedScrollX, 0)
            } else {
                pendingCenterTask = CenterTask(this, 19)
                this.tabLayout.post(pendingCenterTask)
            }
        }
    }

    fun cancelPendingCenter() {
        if (pendingCenterTask != null) {
            tabLayout.removeCallbacks(pendingCenterTask)
            pendingCenterTask = null
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}

    fun populateTabs(tabLayout: TabLayout, adapter: PagerAdapter?, currentItem: Int) {
        // The finally block clears suppressSelection even if building the tabs throws.
        try {
            suppressSelection = true
            // Captured before the tabs are removed, so it can be restored after they are rebuilt.
            val expectedPreservedScrollX = tabLayout.scrollX
            tabLayout.removeAllTabs()
            if (adapter != null) {
                val adapterCount = adapter.count
                for (i in 0 until adapterCount) {
                    val tab = tabLayout.newTab()
                    val pageTitle = adapter.getPageTitle(i)
                    // The page title also becomes the tab's content description when there is a
                    // title and no description yet.
                    if (TextUtils.isEmpty(tab.contentDescription) && !TextUtils.isEmpty(pageTitle)) {
                        tab.view.setContentDescription(pageTitle)
                    }
                    // setText and setCustomView refresh the tab's view themselves.
                    tab.text = pageTitle
                    tabLayout.addTab(tab, false)
                    if (tab.customView == null) {
                        tab.customView = null
                    }
                }
                // The selection is clamped to the last page: current item 5 with 3 pages selects
                // tab 2, and an empty adapter gives -1, so nothing is selected.
                val selectedIndex = Math.min(
                    currentItem,
                    adapterCount - 1
                )
                if (selectedIndex >= 0) {
                    val selectTab = tabLayout.getTabAt(selectedIndex)
                    if (selectTab != null) {
                        selectTab.select()
                    }
                }
            }
            if (scrollAfterUpdate) {
                scrollToSelectedTab(expectedPreservedScrollX)
            } else if (tabLayout.tabMode == TabLayout.MODE_SCROLLABLE) {
                // preserve scroll
                tabLayout.scrollTo(expectedPreservedScrollX, 0)
            }
        } finally {
            suppressSelection = false
        }
    }

    override fun onStart(owner: LifecycleOwner) {}

    override fun onResume(owner: LifecycleOwner) {}

    override fun onStop(owner: LifecycleOwner) {}

    /**
     * Posted tasks are cancelled before the listeners are removed, so none of them runs after
     * destruction.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (pendingScrollTask != null) {
            tabLayout.removeCallbacks(pendingScrollTask)
            pendingScrollTask = null
        }
        if (pendingUpdateTask != null) {
            tabLayout.removeCallbacks(pendingUpdateTask)
            pendingUpdateTask = null
        }
        cancelPendingCenter()
        viewPager.removeOnAdapterChangeListener(adapterChangeListener)
        // Unregisters from whichever adapter the pager holds at this moment.
        val adapter = viewPager.adapter
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterDataObserver)
        }
        tabLayout.removeOnTabSelectedListener(tabSelectionListener)
        viewPager.removeOnPageChangeListener(pageChangeListener)
    }

    class PageChangeListener(layout: TabLayout) : ViewPager.OnPageChangeListener {
        /**
         * Together with currentState, this lets onPageScrolled tell a settle after a drag apart
         * from other settles.
         */
        var previousState = 0
        var currentState = 0
        val layoutRef: WeakReference<TabLayout> =
            WeakReference(layout)

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            val tabLayout = layoutRef.get()
            if (tabLayout != null) {
                // Only follow the scroll while dragging, or while settling after a drag
                val updateText =
                    (currentState == ViewPager.SCROLL_STATE_DRAGGING
                            || currentState == ViewPager.SCROLL_STATE_SETTLING
                            && previousState == ViewPager.SCROLL_STATE_DRAGGING)
                if (updateText) {
                    tabLayout.setScrollPosition(position, positionOffset, updateText, true)
                }
            }
        }

        /**
         * A selected page selects its tab, which keeps the tab in step after a settle.
         */
        override fun onPageSelected(position: Int) {
            val tabLayout = layoutRef.get()
            if (tabLayout != null) {
                val selectTab = tabLayout.getTabAt(position)
                if (selectTab != null) {
                    selectTab.select()
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Each change shifts the old state into previousState, e.g. DRAGGING then SETTLING
            // leaves previous = DRAGGING and current = SETTLING.
            previousState = currentState
            currentState = state
        }

    }

}
