/*
 * Passes an optional Bundle, a view and a FragmentHost straight to ScreenBinding.
 */
package unnamed

import android.os.Bundle
import android.view.View

class BundledViewPresenter(bundle: Bundle?, view: View, t: FragmentHost) : ScreenBinding<FragmentHost>(bundle, view, t)
