package unnamed

import androidx.annotation.LayoutRes

/**
 * A fragment whose screen lives in a holder built over its view: it names the layout that it
 * inflates for the holder.
 */
interface HolderHost {
    @get:LayoutRes
    val layoutId: Int
}
