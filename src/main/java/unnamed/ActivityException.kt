package unnamed

/** Thrown when a screen is hosted by an activity that lacks a contract the screen needs. */
class ActivityException(message: String) : IllegalStateException(message)
