package unnamed

/**
 * The failure that [net.elnovel.sdk.Elnovel.init] returns when the SDK was already initialized:
 * the first instance is kept.
 */
object AlreadyInitializedException : IllegalStateException("Elnovel is already initialized")
