package unnamed

import androidx.annotation.LayoutRes

/**
 * A screen that names the one layout it inflates.
 */
interface LayoutProvider {
    @LayoutRes
    fun getLayoutId(): Int
}
