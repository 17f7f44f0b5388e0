package unnamed

import android.view.View
import androidx.core.view.ViewCompat

/** Window insets helpers of views. */
object ViewInsetsSupport {

    /** Layout state of views. */
    val viewState: ViewState = ViewState

    /** Hands [insets] to [view] and its children. */
    @JvmStatic
    fun applyWindowInsets(view: View, insets: WindowInsetsWrapper) {
        ViewCompat.dispatchApplyWindowInsets(view, insets.insets)
    }

    object ViewState {
        /** True once the view has been laid out at least once. */
        fun isLaidOut(view: View): Boolean = view.isLaidOut
    }
}
