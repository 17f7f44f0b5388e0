/*
 * Records a codeless logging event when a touch ends on a view, while any touch listener the view
 * already had still gets every event. ViewTouchListener captures that earlier listener once, at
 * construction, and holds both views weakly. On each touch it forwards the event to the captured
 * listener and returns its answer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.view.MotionEvent
import android.view.View
import java.lang.ref.WeakReference
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.internal.EventBinding
import com.facebook.appevents.codeless.internal.ViewHierarchy

class TouchListenerHolder {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    class ViewTouchListener(val callback: EventBinding, navView: View, privateView: View) :
        View.OnTouchListener {

        val secondaryViewRef: WeakReference<View> = WeakReference(privateView)
        val primaryViewRef: WeakReference<View> = WeakReference(navView)
        val delegateListener: View.OnTouchListener?
        val consumeEvents = true

        init {
            // This is read only once, so a listener set on privateView after this object is built
            // is never forwarded to.
            delegateListener = ViewHierarchy.getExistingOnTouchListener(privateView)
        }

        override fun onTouch(toucView: View, event: MotionEvent): Boolean {

            val pView = primaryViewRef.get()
            val sView = secondaryViewRef.get()

            // Action 1 is MotionEvent.ACTION_UP, so a tap logs at most one event. Nothing is
            // logged once either view has been garbage collected.
            if (pView != null && sView != null && event.action == 1) {
                CodelessLoggingEventListener.logEvent(callback, pView, sView)
            }
            // With no earlier listener this returns false, so the touch is not consumed, whatever
            // consumeEvents says.
            return delegateListener != null && delegateListener.onTouch(toucView, event)
        }
    }
}
