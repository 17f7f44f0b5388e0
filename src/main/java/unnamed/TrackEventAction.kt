/*
 * Sends one event to each enabled tracker in the payload, catching and logging any failure so one
 * tracker cannot stop the rest.
 */
package unnamed

import android.util.Log

class TrackEventAction :
    Function1<Analytics.EventTrackers, Unit> {
    override fun invoke(payload: Analytics.EventTrackers) {
        payload.trackers.forEach {
            if (it.isEnabled) {
                try {
                    val isDebug = Analytics.debugEnabled
                    val event = payload.event
                    // While analytics debug is on, the event is only logged, never sent to the
                    // tracker.
                    if (isDebug) {
                        Analytics.logMessage("$it: Track event -> event:$event");
                    } else {
                        it.trackEvent(event)
                    }
                } catch (e: Throwable) {
                    Log.e("TAG-Witness", "TrackEventAction: error", e)
                }
            }
        }
    }
}
