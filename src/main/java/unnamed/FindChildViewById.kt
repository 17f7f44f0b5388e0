package unnamed

import android.view.View

/**
 * The view with [id] inside [rootView], or null when the layout has none; the screens' hand-made
 * bindings look their views up with it, as view binding's generated code does.
 */
fun findChildViewById(id: Int, rootView: View): View? = rootView.findViewById(id)
