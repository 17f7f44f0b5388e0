/*
 * Logs a throwable with a fixed message about loading favorite peoples.
 */
package unnamed

object FavoriteLoadFailureLogger : Function1<Throwable, Unit> {

  override fun invoke(throwable: Throwable) {
    AppLog.forest.logThrowableWithMessage(throwable, "load favorite peoples")
  }
}
