package unnamed

/**
 * Error handler for loading people; passes the throwable on with a fixed message.
 */
object LoadErrorLogger2 : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        q84.a.f(t, "load people")
    }
}
