package unnamed

import android.view.View

/**
 * A click listener that hands the click to [action], so a screen can give a snackbar action or
 * a button one of its own methods without an anonymous class.
 */
class DelegatingClickListener(private val action: (View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        action(view)
    }
}
