package unnamed

/** Checks a state machine's resume value. */
object KotlinHelpers {
    /** Throws the exception of a failed outcome; a value passes. */
    @JvmStatic
    fun throwOnFailure(result: Any?) {
        if (result is ContinuationFailure) throw result.exception
    }
}
