/*
 * Declares a hook that builds a view from a parent, name, context and attributes, possibly
 * returning null.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.View

interface ViewFactory {
    fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View?
}
