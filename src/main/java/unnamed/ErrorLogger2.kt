package unnamed

internal object ErrorLogger2 : Function1<Throwable, Unit> {
  override fun invoke(throwable: Throwable) {
    // The throwable is not logged; every call logs the same fixed text.
    AppLog.forest.logThrowableWithMessage(null, "select people")
  }
}
