/*
 * Carries the section, a show-all flag and the counters, exposed as a read-only List, on top of
 * ScreenBinding's bundle, view and host.
 */
package unnamed

import android.os.Bundle
import android.view.View

class SectionBinding(
    view: View,
    hostFragment: FragmentHost?,
    bundle: Bundle?,
    val section: SectionItem?,
    val showAll: Boolean,
    counters: ArrayList<String>?
) : ScreenBinding<FragmentHost?>(bundle, view, hostFragment) {
    val counters: List<String>? = counters
}
