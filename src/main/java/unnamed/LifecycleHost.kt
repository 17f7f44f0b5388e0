package unnamed

import androidx.lifecycle.LifecycleOwner

/**
 * The lifecycle that an ad follows: it loads while its screen is started and is released with it.
 */
typealias LifecycleHost = LifecycleOwner
