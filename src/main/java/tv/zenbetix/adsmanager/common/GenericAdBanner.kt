/*
 * Base for banner ads. It holds the container, the loading indicator and the loaded view, and runs
 * a periodic refresh on the main thread. A refresh is scheduled only when the ad is loaded,
 * refreshSeconds is positive and the container is visible. Pausing, or resuming while off screen,
 * cancels it. BannerAdListener wraps a caller's listener and updates this state before passing
 * load results on.
 */
package tv.zenbetix.adsmanager.common

import android.app.ActionBar
import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference
import unnamed.LoadingIndicator
import androidx.lifecycle.LifecycleOwner
import unnamed.RefreshRunnable

abstract class GenericAdBanner (context: Context, lifecycleOwner: LifecycleOwner) : GenericAd(context, lifecycleOwner) {

    /**
     * The handler is private, so removing all its callbacks in clearScheduledRefresh drops only
     * this banner's refresh posts.
     */
    private val handler = Handler(Looper.getMainLooper())
    var adController: LoadingIndicator? = null
    var adObject : Any? = null
    var alias: String? = null
    var container : ViewGroup? = null
    var useController = false
    var view: View? = null
    var containerRef : WeakReference<ViewGroup>? = null
    var lastContainerRef : WeakReference<ViewGroup>? = null
    var bannerView : View? = null
    var bannerHeight: Int? = null
    var loaded = false
    var refreshSeconds = 0
    private val refreshRunnable = RefreshRunnable(this)
    internal var refreshScheduled: Boolean = false

    override fun destroyInternal() {
        clearScheduledRefresh()
        this.view = null
        lastContainerRef?.clear()
        containerRef?.clear()
        container = null
        adController = null
        adObject = null
        bannerView = null
        // With zero seconds, scheduleRefresh does nothing until the value is set again.
        refreshSeconds = 0
        bannerHeight = null
        loaded = false
        useController = false
    }

    override fun pauseInternal() {
        clearScheduledRefresh()
    }

    override fun resumeInternal() {
        // Resuming checks visibility again, so a banner that is off screen gets no refresh until
        // it is resumed while shown.
        if (isVisibleOnScreen()) {
            scheduleRefresh()
        } else {
            clearScheduledRefresh()
        }
    }

    private fun isVisibleOnScreen(): Boolean {
        val container = this.container?:return false
        if (!container.isShown) return false
        val globalVisibleRect = Rect()
        val hasVisibleRect = container.getGlobalVisibleRect(globalVisibleRect)
        // Screen size comes from the system display metrics. A container scrolled fully off screen
        // has no intersection and counts as not visible.
        val screenRect = Rect(0, 0, Resources.getSystem().displayMetrics.widthPixels, Resources.getSystem().displayMetrics.heightPixels)
        return hasVisibleRect && Rect.intersects(globalVisibleRect, screenRect)
    }

    private fun clearScheduledRefresh() {
        if (this.refreshScheduled) {
            this.handler.removeCallbacksAndMessages(null)
            this.refreshScheduled = false
        }
    }

    fun getLogPrefix(): String {
        return "GenericAdBanner alias=$alias"
    }

    fun attachToContainer(container: ViewGroup) {
        this.container = container
        adController?.let {
            val controllerView = it.getView() ?: return@let
            (controllerView.parent as? ViewGroup)?.removeView(controllerView)
            container.addView(controllerView, ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, bannerHeight ?: ActionBar.LayoutParams.WRAP_CONTENT))
        }
    }

    fun scheduleRefresh() {
        // Example: refreshSeconds = 30 on a loaded banner with nothing pending posts the runnable
        // 30,000 ms later. A second call before it runs is ignored.
        val shouldSchedule = loaded && !refreshScheduled && refreshSeconds > 0
        if (shouldSchedule) {
            this.refreshScheduled = true
            this.handler.removeCallbacksAndMessages(null)
            this.handler.postDelayed(refreshRunnable, refreshSeconds * 1000L)
        }
    }

    class BannerAdListener(val banner: GenericAdBanner, val delegate: AdListener?) : AdListener {

        override fun onAdLoadFailure(message: String?) {
            banner.loaded = false
            if (banner.useController) {
                banner.adController?.hideProgress()
            } else {
                // Without a controller, the container held by containerRef is hidden, not the one
                // set by attachToContainer.
                banner.containerRef?.get()?.apply { visibility = View.GONE }
            }
            delegate?.onAdLoadFailure(message)
        }

        override fun onAdLoadSuccess(view: View?) {
            banner.apply {
                loaded = true
                adController?.hideProgress()
                if (view != null) {
                    // The loaded view is added only when a container is attached; otherwise
                    // bannerView keeps its old value.
                    container?.let {
                        it.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight ?: ViewGroup.LayoutParams.WRAP_CONTENT))
                        bannerView = view
                    }
                }
                if (isVisibleOnScreen()) {
                    scheduleRefresh()
                }
            }
            delegate?.onAdLoadSuccess(view)
        }
    }
}
