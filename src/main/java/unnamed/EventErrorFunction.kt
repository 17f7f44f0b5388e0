package unnamed

import android.util.Log

/**
 * Sends one category/action/label/value event to every enabled analytics provider, with the stored
 * and computed custom dimensions merged with the event's own (see Analytics.buildProperties).
 * Each provider has its own try, so one failure (an "event error") does not stop the rest.
 */
object EventErrorFunction : (Analytics.ActionAnalytics) -> Unit {
    override fun invoke(payload: Analytics.ActionAnalytics) {
        val event = payload.action
        payload.analyticsProviders.forEach {
            if (it.isEnabled) {
                try {
                    Analytics.processTracked(it, event.ctx, event.properties)
                    // In debug mode the event is only logged and never sent.
                    if (Analytics.debugEnabled) {
                        Analytics.logMessage("$it: Track event -> $event")
                    } else {
                        val context = event.ctx?.getContextRef()?.get()
                        val dimensions = Analytics.buildProperties(context, event.properties).values.toList()
                        it.trackEvent(event.category.orEmpty(), event.action.orEmpty(), event.label, event.value, event.ctx, dimensions)
                    }
                } catch (e: Throwable) {
                    Log.e("TAG-Witness", "EventErrorFunction: error", e)
                }
            }
        }
    }
}
