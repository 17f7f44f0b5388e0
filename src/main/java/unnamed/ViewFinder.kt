package unnamed

import android.view.View
import androidx.annotation.IdRes

/**
 * Looks up the views of a screen's layout by id under its root, as the account screens
 * (MagicLinkFragment) do before they cast each view to the type their layout gives it; a missing
 * optional view comes back as null.
 */
object ViewFinder {

    /** The view [id] under [root] (the root included), or null when the layout has none. */
    fun find(@IdRes id: Int, root: View): View? = root.findViewById(id)
}
