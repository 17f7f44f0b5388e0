/*
 * Error handler that logs a throwable with the fetchFavoritePeople message.
 */
package unnamed

internal object FavoritePeopleErrorLogger : (Throwable) -> Unit {
	override fun invoke (throwable: Throwable) {
		AppLog.forest.logThrowableWithMessage (throwable, "fetchFavoritePeople")
	}
}
