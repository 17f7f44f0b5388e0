package unnamed

/**
 * The failure that [net.elnovel.sdk.Elnovel.send] returns before [net.elnovel.sdk.Elnovel.init]
 * succeeded: nothing is queued then.
 */
object NotInitializedException : IllegalStateException("Elnovel is not initialized")
