/*
 * Exposes a transition, up to two optional views and a reset hook.
 */
package unnamed

import android.transition.Transition
import android.view.View

interface TransitionViews {
    val transition: Transition
    val firstView: View?
    val secondView: View?
    fun reset()
}
