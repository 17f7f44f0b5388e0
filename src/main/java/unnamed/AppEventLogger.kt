/*
 * Merges app events into the events already kept on disk, either for one app and token pair or for
 * every pair in a collection. Both methods lock on the object, return at once while the crash
 * shield flags this class, refuse to run on the main thread, and pass any throwable to the crash
 * shield instead of throwing it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEventCollection
import com.facebook.appevents.AppEventDiskStore
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object AppEventLogger {
  const val schemaVersion = 0

  @Synchronized
  fun logEvent(key: AccessTokenAppIdPair, parameters: SessionEventsState) {
    if (CrashShieldHandler.isObjectCrashing(AppEventLogger::class.java)) {
      return
    }
    try {
      AppEventUtility.assertIsNotMainThread()
      // The store is read and emptied first, so what is written back holds the earlier persisted
      // events plus the new ones.
      val persistedEvents = AppEventDiskStore.readAndClearStore()
      persistedEvents.addEvents(key, parameters.eventsToPersist)
      AppEventDiskStore.saveEventsToDisk(persistedEvents)
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, AppEventLogger::class.java)
    }
  }

  @Synchronized
  fun logEvents(eventsToPersist: AppEventCollection) {
    if (CrashShieldHandler.isObjectCrashing(AppEventLogger::class.java)) {
      return
    }
    try {
      AppEventUtility.assertIsNotMainThread()
      val persistedEvents = AppEventDiskStore.readAndClearStore()
      for (key in eventsToPersist.keySet()) {
        val parameters = checkNotNull(eventsToPersist.get(key))
        persistedEvents.addEvents(key, parameters.eventsToPersist)
      }
      AppEventDiskStore.saveEventsToDisk(persistedEvents)
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, AppEventLogger::class.java)
    }
  }
}
