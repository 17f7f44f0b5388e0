/*
 * Listens to both the touches and the scroll state of a RecyclerView so it can cancel drags that
 * run against the list's scroll direction. onInterceptTouchEvent records the active pointer's
 * position on down and the distance moved since then, and always returns false so touches pass
 * through. onScrollStateChanged uses that distance when scrolling moves from idle to dragging.
 */
package unnamed

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerTouchTracker : RecyclerView.OnScrollListener(), RecyclerView.OnItemTouchListener {

    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private var activePointerId = -1
    private var lastX = 0
    private var lastY = 0
    private var deltaX = 0
    private var deltaY = 0

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

    }

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        var x = 0
        var y = 0
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val index = e.findPointerIndex(activePointerId)
                if (index < 0) return false
                // Adding 0.5 before truncating rounds positive coordinates to the nearest pixel;
                // for example, 10.6 becomes 11.
                x = (e.getX(index) + 0.5f).toInt()
                y = (e.getY(index) + 0.5f).toInt()
                if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) return false
                // lastX and lastY are set only on down, so the deltas measure the total distance
                // from the touch-down point, not from the previous move. Moves during an ongoing
                // drag are skipped above, which leaves the deltas as they were when the drag
                // began.
                val dx = x - lastX
                val dy = y - lastY
                deltaX = dx
                deltaY = dy
            }
            MotionEvent.ACTION_DOWN -> {
                activePointerId = e.getPointerId(0)
                x = (e.x + 0.5f).toInt()
                lastX = x
                y = (e.y + 0.5f).toInt()
                lastY = y
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                val actionIndex = e.actionIndex
                // A newly pressed pointer becomes the tracked one, and its position becomes the
                // new reference point.
                activePointerId = e.getPointerId(actionIndex)
                x = (e.getX(actionIndex) + 0.5f).toInt()
                lastX = x
                y = (e.getY(actionIndex) + 0.5f).toInt()
                lastY = y
            }
        }
        return false
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {

    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val oldState = scrollState
        scrollState = newState
        // On drag start, stop the scroll when the gesture runs mostly across the list's only scroll direction
        if (oldState == RecyclerView.SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val layoutManager = recyclerView.layoutManager
            if (layoutManager != null) {
                val left = layoutManager.canScrollHorizontally()
                val top = layoutManager.canScrollVertically()
                // Only lists that scroll in exactly one direction are checked. For example, a
                // horizontal list with deltaX 3 and deltaY 12 stops scrolling.
                if (left != top) {
                    if (left && Math.abs(deltaY) > Math.abs(deltaX)) {
                        recyclerView.stopScroll()
                    }
                    if (top && Math.abs(deltaX) > Math.abs(deltaY)) {
                        recyclerView.stopScroll()
                    }
                }
            }
        }
    }

}
