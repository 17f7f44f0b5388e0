package unnamed

import android.util.Log

/**
 * Sends one tracked screen to every enabled analytics provider (setUserTags), with the stored and
 * computed custom dimensions merged with the screen's own (see Analytics.buildProperties).
 * Each provider has its own try, so one failure does not stop the rest.
 */
object TrackEventFunction : (Analytics.ActionTrackers) -> Unit {
    override fun invoke(payload: Analytics.ActionTrackers) {
        val screen = payload.action
        payload.analyticsProviders.forEach {
            if (it.isEnabled) {
                try {
                    Analytics.processTracked(it, screen.ctx, screen.properties)
                    // In debug mode the screen is only logged and never sent.
                    if (Analytics.debugEnabled) {
                        Analytics.logMessage("$it: Track screen -> $screen")
                    } else {
                        val context = screen.ctx.getContextRef()?.get()
                        val dimensions = Analytics.buildProperties(context, screen.properties).values.toList()
                        it.setUserTags(screen.ctx, dimensions)
                    }
                } catch (e: Throwable) {
                    Log.e("TAG-Witness", "TrackEventFunction: error", e)
                }
            }
        }
    }
}
