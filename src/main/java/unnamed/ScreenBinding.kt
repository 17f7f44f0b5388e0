/*
 * Bundles the saved state, the root view and a possibly null navigable screen.
 */
package unnamed

import android.os.Bundle
import android.view.View

open class ScreenBinding<T : NavigableView?>(val savedState: Bundle?, val view: View, val screen: T)
