/*
 * Requests window insets once, on first attach, then unregisters itself so later attaches do
 * nothing.
 */
package unnamed

import android.view.View

class RequestInsetsOnAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) {}
}
