package unnamed

import tv.zenbetix.adsmanager.common.GenericAdBanner

/**
 * The timed refresh of a banner: posted by [GenericAdBanner.scheduleRefresh], it loads the
 * banner again; the next refresh is scheduled when that load succeeds.
 */
internal class RefreshRunnable(private val banner: GenericAdBanner) : Runnable {
    override fun run() {
        banner.refreshScheduled = false
        banner.start()
    }
}
