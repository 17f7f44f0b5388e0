package unnamed

import android.view.View
import android.view.WindowInsets

/**
 * A window insets listener that hands each insets pass to [applyInsets] together with the view's
 * [originalPadding], so that the padding is computed from the view's own padding rather than from
 * the one a previous pass set. The insets go on to the children unchanged.
 */
class InsetsApplier(
    private val applyInsets: (View, WindowInsets, ViewPadding) -> Unit,
    private val originalPadding: ViewPadding
) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        applyInsets(view, insets, originalPadding)
        return insets
    }
}
