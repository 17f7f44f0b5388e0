package unnamed

/**
 * Usable as a (Throwable) -> Unit handler and tags every error with the same message.
 */
internal object FetchPeopleDetailErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        q84.a.f(error,"monitor fetch people detail")
    }
}
