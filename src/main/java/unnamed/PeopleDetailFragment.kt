package unnamed

import android.view.View

/**
 * The base of the tabs of a person's page that show the person (biography, associated people):
 * the person's id comes in the arguments under [ARG_PEOPLE_ID]; the tab counts as visible each
 * time it comes to the front (only the current tab of the pager resumes), and hides its content
 * while loading. [T] is the tab's content type.
 */
abstract class PeopleDetailFragment<T> : MvpFragment<DiComponent>(), ViewCallbacks {

    /** The person's id, read from the arguments on first use. */
    val peopleIdLazy: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE) {
        requireArguments().getString(ARG_PEOPLE_ID)
    }

    /** Whether the tab has come to the front at least once. */
    var isFragmentVisible: Boolean = false

    /** The view that holds the tab's content. */
    abstract fun getRootView(): View

    /** Called each time the tab comes to the front; logs the screen. */
    open fun onFragmentVisible() {
        isFragmentVisible = true
        ReminderState.ReminderHelper.ensureConsent(this)
    }

    override fun markDestroyed() {
        onFragmentVisible()
    }

    override fun setLoading(isLoading: Boolean, animate: Boolean) {
        getRootView().visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        /** The argument key of the person's id, shared by the page's tabs. */
        const val ARG_PEOPLE_ID = "DetailPeopleFragment.people_id"
    }
}
