package unnamed

import androidx.lifecycle.LifecycleOwner

/**
 * A screen whose lifecycle the MVP attacher and the data controllers follow.
 */
interface LifecycleSource : LifecycleOwner
