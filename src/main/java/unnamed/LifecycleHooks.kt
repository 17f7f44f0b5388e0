package unnamed

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * A lifecycle observer that also hears when it is detached from the screen that holds it.
 *
 * The lifecycle callbacks come from [DefaultLifecycleObserver], so an implementation is added
 * with `lifecycle.addObserver` like any observer (the home screen's colour receiver is). The
 * extra [onDetach] lets an implementation drop what it holds once its owner lets it go for good.
 */
interface LifecycleHooks : DefaultLifecycleObserver {

    /** Called once the owner no longer uses these hooks. */
    fun onDetach()
}
