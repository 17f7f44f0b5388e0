/*
 * Sends one event as a hit through the SDK's api and uses the outcome to decide what happens to
 * the event. A successful response may lead to sending older stale events. A null api, a failed
 * response or a thrown exception puts this event in the queue. Coroutine cancellation is rethrown
 * instead of being handled.
 */
package unnamed

import android.util.Log
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.roundToLong

internal suspend fun launchRequest(
    sdk: ElnovelSdk,
    event: EventData,
    flushPending: Boolean
) = try {
    // This is a var because it is assigned inside the apply lambda and read after it.
    var response : ApiResponse? = null
    // If api is null, response stays null and the event is queued.
    sdk.api?.apply {

        // The last argument converts milliseconds to whole seconds as a string, for example 2500
        // becomes 2.5 and rounds to "3". A null duration stays null.
        response = sendHit(
            event.account,
            "http://www.mobile-elnovel.com",
            event.account,
            event.pageName,
            "${event.sessionId}",
            "",
            "",
            event.section,
            event.subSection,
            event.contentType,
            event.visitorId,
            event.campaign,
            event.source,
            event.language,
            2,
            1,
            1,
            3,
            event.device.model,
            event.device.osVersion,
            event.device.screenWidth,
            event.device.screenHeight,
            event.visitCount,
            event.pageCount,
            event.device.appVersion,
            "http://www.mobile-elnovel.com",
            event.durationMillis?.let { (it / 1000.0).roundToLong().toString() }
        )


    }
    // Older queued events are flushed only after a successful send and when flushPending is set.
    if (response?.isSuccess() == true) {
        if (flushPending)
            ElnovelSdk.sendStaleEvents(sdk)
        else
            Log.d("Elnovel", "Envoie donnée -> No pending events")
    } else {
        ElnovelSdk.queueEvent(sdk, event)
    }
}catch (e: CancellationException){
    // CancellationException is a subclass of Exception, so without this branch the general catch
    // below would log and queue a cancelled send.
    throw e
}catch (e: Exception){
    // A null message is logged as "Unknown", and the event is then queued.
    Log.e("Elnovel", "${e.message?: "Unknown"}Envoie donnée -> FAIL : ")
    ElnovelSdk.queueEvent(sdk, event)
}
