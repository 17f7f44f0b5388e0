/*
 * Logs any error from the search text stream with a fixed message.
 */
package tv.zenbetix.people.ui.people.search

import unnamed.AppLog

internal val SearchErrorLogger: (Throwable) -> Unit = { AppLog.forest.logThrowableWithMessage(it, "search error") }
