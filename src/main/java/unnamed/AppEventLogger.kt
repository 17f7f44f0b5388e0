@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import com.facebook.appevents.AccessTokenAppIdPair as ApplicationKey
import com.facebook.appevents.AppEventCollection as EventCollection
import com.facebook.appevents.AppEventDiskStore as EventDiskStore
import com.facebook.appevents.SessionEventsState as EventParameters
import com.facebook.appevents.internal.AppEventUtility as EventSchema
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield

object AppEventLogger {
  const val schemaVersion = 0

  /**
   * Synchronized, so the read, merge and save of the disk store never interleave between these two
   * methods.
   */
  @Synchronized
  fun logEvent(key: ApplicationKey, parameters: EventParameters) {
    if (CrashShield.isObjectCrashing(AppEventLogger::class.java)) {
      return
    }
    try {
      EventSchema.assertIsNotMainThread()
      // The store is read and cleared, then rewritten with the new events merged into what was
      // persisted.
      val persistedEvents = EventDiskStore.readAndClearStore()
      persistedEvents.addEvents(key, parameters.eventsToPersist)
      EventDiskStore.saveEventsToDisk(persistedEvents)
    } catch (e: Throwable) {
      CrashShield.handleThrowable(e, AppEventLogger::class.java)
    }
  }

  @Synchronized
  fun logEvents(eventsToPersist: EventCollection) {
    if (CrashShield.isObjectCrashing(AppEventLogger::class.java)) {
      return
    }
    try {
      EventSchema.assertIsNotMainThread()
      val persistedEvents = EventDiskStore.readAndClearStore()
      for (key in eventsToPersist.keySet()) {
        val parameters = checkNotNull(eventsToPersist.get(key))
        persistedEvents.addEvents(key, parameters.eventsToPersist)
      }
      EventDiskStore.saveEventsToDisk(persistedEvents)
    } catch (e: Throwable) {
      CrashShield.handleThrowable(e, AppEventLogger::class.java)
    }
  }
}
