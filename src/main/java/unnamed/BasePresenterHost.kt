/*
 * Exposes a presenter built on first access from rootView, a ContextProvider over this activity,
 * and the activity itself.
 */
package unnamed

abstract class BasePresenterHost<DC : DiComponent>() : AnalyticsActivity<DC>(), ViewHolderProvider {

    /**
     * NONE mode adds no locking, so the presenter must be reached from one thread only.
     */
    private val lazyPresenter = lazy(LazyThreadSafetyMode.NONE) {
        ViewHolderProvider.LoginViewHolderFactory.create(rootView, ContextProvider(this), this)
    }

    val presenter: ConnectionManager
        get() = lazyPresenter.value
}
