package unnamed

/** The failed outcome that a state machine receives or returns instead of a value. */
class ContinuationFailure(val exception: Throwable)
