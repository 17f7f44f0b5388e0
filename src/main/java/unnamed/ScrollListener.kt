package unnamed

import android.view.ViewTreeObserver

/**
 * Follows a player fragment's view as its screen scrolls (the players that sync with the page's
 * header): it keeps [VideoPlayerFragment.isOnScreen] up to date from the view's position in
 * [VideoPlayerFragment.locationBuffer], and stops a playing video once its view has scrolled out
 * of the window.
 */
class ScrollListener(private val fragment: VideoPlayerFragment) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        val view = fragment.view ?: return
        view.getLocationInWindow(fragment.locationBuffer)
        val top = fragment.locationBuffer[1]
        val windowHeight = view.rootView.height
        // On screen while any row of the view lies inside the window.
        val onScreen = view.isShown && top + view.height > 0 && top < windowHeight
        if (fragment.isOnScreen && !onScreen && fragment.isReady()) {
            fragment.release()
        }
        fragment.isOnScreen = onScreen
    }
}
