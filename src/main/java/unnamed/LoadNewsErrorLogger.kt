/*
 * One-argument callback that logs a failure in loading video news, with a fixed message.
 */
package unnamed

import kotlin.jvm.internal.Lambda

object LoadNewsErrorLogger : Lambda<Unit>(1), Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        AppLog.forest.logThrowableWithMessage(throwable, "Video => loadNews")
    }
}
