package tv.zenbetix.people.ui.people.search

import unnamed.AppLogger

/**
 * Errors from the search text stream are logged only, not rethrown.
 */
internal val SearchErrorLogger: (Throwable) -> Unit = { AppLogger.error(it, "search error") }
