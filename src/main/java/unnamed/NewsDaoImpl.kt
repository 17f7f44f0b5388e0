package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * The news statement holder that [ServiceLocator] exposes as `newsDao`. The first commit
 * keeps no statement of it, so it only offers the transactions of [TransacterImpl] on the shared
 * driver of [database]; statements join it as their callers come in.
 */
class NewsDaoImpl(
    val database: NewsDatabase,
    val driver: SqlDriver
) : TransacterImpl(driver)
