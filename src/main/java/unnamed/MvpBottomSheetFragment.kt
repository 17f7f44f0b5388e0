/*
 * Base bottom sheet that connects a fragment to the MVP data layer and tracks whether the user can
 * see it. onCreate builds the MVPAttacher, whose data object then gets the post-create and
 * save-state callbacks. Hidden changes, visibility hints, resume and pause all lead to markVisible
 * or markInvisible, which subclasses extend. Hidden and hint changes count only after
 * onActivityCreated has run and while an activity exists.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dev.voici.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import tv.zenbetix.android.mvp.MVPAttacher

abstract class MvpBottomSheetFragment<DP : DiComponent> : BottomSheetDialogFragment(),
    ControllerFactory,
    AnalyticsScreen,
    DataHolder<DP>,
    DataHolder2<DP> {

    /**
     * Set in onActivityCreated and never cleared here; until it is set, hidden and hint changes
     * are ignored.
     */
    var viewCreated: Boolean = false
    var visible: Boolean = false
    /**
     * Assigned in onCreate, so reading data2 before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mvpAttacher: MVPAttacher<DP>

    /** The sheet's data controller, built on first read (as [MvpFragment]'s). */
    final override val data2: DP?
        get() = mvpAttacher.data

    final override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mvpAttacher = MVPAttacher(this, this)
    }

    /**
     * Final, so every subclass shows this same layout.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_associated_people_bottom_sheet, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewCreated = true
        // When data is null the callback is skipped.
        mvpAttacher.data?.handlePostCreate(savedInstanceState)
    }

    final override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        val visibleToUser = !hidden
        if (activity != null && viewCreated) {
            // markVisible can run several times with no invisible step in between, for example
            // from onResume and then a true hint, so overrides must cope with repeats;
            // markInvisible runs only while visible is true.
            if (visibleToUser) {
                markVisible()
            } else if (visible) {
                markInvisible()
            }
        }
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (activity != null && viewCreated) {
            if (isVisibleToUser) {
                markVisible()
            } else if (visible) {
                markInvisible()
            }
        }
    }

    final override fun onResume() {
        super.onResume()
        if (userVisibleHint && isAdded) {
            markVisible()
        }
    }

    final override fun onPause() {
        super.onPause()
        if (visible) {
            markInvisible()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mvpAttacher.data?.handleSaveInstanceState()
    }

    open fun markInvisible() {
        visible = false
    }

    open fun markVisible() {
        visible = true
    }

}
