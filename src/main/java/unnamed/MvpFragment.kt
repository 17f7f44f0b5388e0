package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import tv.zenbetix.android.mvp.MVPAttacher

abstract class MvpFragment<DC : DiComponent> : BaseFragment(),
	ControllerFactory,
	AnalyticsScreen,
	DataHolder<DC>,
	DataHolder2<DC>,
	ReminderState {

	/**
	 * Backs isConsentSet, and onPause always clears it.
	 */
	private var resumed: Boolean = false

	override var isConsentSet: Boolean
		get() = resumed
		set(value) {
			resumed = value
		}

	/**
	 * Resolved on first access, which must happen while attached, since requireContext throws
	 * otherwise.
	 */
	override val analyticsController: AnalyticsInitializer by lazy {
		requireContext().appComponent()
			.analyticsControllerProvider().get() as AnalyticsInitializer
	}

	lateinit var mvpAttacher: MVPAttacher<DC>

	final override val data2: DC?
		get() = mvpAttacher.data

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)

		val dataComponent = mvpAttacher.data
		// Runs after super, so the fragment's own restore finishes first.
		dataComponent?.restoreState(savedInstanceState)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// The other lifecycle methods here read mvpAttacher, so they must not run before onCreate.
		mvpAttacher = MVPAttacher(this, this)
	}

	final override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(getLayoutId(), container, false)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	/** Whether the screen has been shown; the screens that track their showing set it. */
	var destroyed: Boolean = false

	/**
	 * Called each time the screen comes to the front (its resume; in a tab pager only the current
	 * tab resumes): logs the screen once per showing, through [ReminderState.ReminderHelper].
	 */
	open fun markDestroyed() {
		ReminderState.ReminderHelper.ensureConsent(this)
	}

	override fun onResume() {
		super.onResume()
		markDestroyed()
	}

	final override fun onPause() {
		super.onPause()

		isConsentSet = false
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)

		val dataComponent = mvpAttacher.data
		dataComponent?.onSaveState()
	}
}
