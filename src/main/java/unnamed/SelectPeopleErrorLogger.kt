package unnamed

internal object SelectPeopleErrorLogger : Function1<Throwable, Unit> {
  override fun invoke(throwable: Throwable) {
    // The throwable is logged with the same fixed text on every call.
    AppLog.forest.logThrowableWithMessage(throwable, "select people")
  }
}
