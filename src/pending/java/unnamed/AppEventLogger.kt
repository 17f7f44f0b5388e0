package unnamed

object AppEventLogger {
  const val schemaVersion = 0

  /**
   * Synchronized, so the read, merge and save of the disk store never interleave between these two
   * methods.
   */
  @Synchronized
  fun logEvent(key: ApplicationKey, parameters: EventParameters) {
    if (CrashShield.isCrashing(AppEventLogger::class.java)) {
      return
    }
    try {
      EventSchema.version
      // The store is read and cleared, then rewritten with the new events merged into what was
      // persisted.
      val persistedEvents = EventDiskStore.readAndClearStore()
      persistedEvents.addEvents(key, parameters.eventsToPersist())
      EventDiskStore.saveEvents(persistedEvents)
    } catch (e: Throwable) {
      CrashShield.handleThrowable(AppEventLogger::class.java, e)
    }
  }

  @Synchronized
  fun logEvents(eventsToPersist: EventCollection) {
    if (CrashShield.isCrashing(AppEventLogger::class.java)) {
      return
    }
    try {
      EventSchema.version
      val persistedEvents = EventDiskStore.readAndClearStore()
      for (key in eventsToPersist.keySet()) {
        val parameters = checkNotNull(eventsToPersist.get(key))
        persistedEvents.addEvents(key, parameters.eventsToPersist())
      }
      EventDiskStore.saveEvents(persistedEvents)
    } catch (e: Throwable) {
      CrashShield.handleThrowable(AppEventLogger::class.java, e)
    }
  }
}
