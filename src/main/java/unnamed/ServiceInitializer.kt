/*
 * Fragment base that builds its login view holder lazily, on first access.
 */
package unnamed

abstract class ServiceInitializer<DC : DiComponent> : MvpFragment<DC>(), ViewHolderProvider {
    /**
     * NONE means no locking, so read this from one thread and only after rootView exists.
     */
    val lazyDelegate = lazy(LazyThreadSafetyMode.NONE) {
        ViewHolderProvider.LoginViewHolderFactory.create(rootView, FragmentHost(this@ServiceInitializer), this@ServiceInitializer)
    }
}
