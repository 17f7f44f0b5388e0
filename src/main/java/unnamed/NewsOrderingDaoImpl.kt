package unnamed

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * The news_ordering statement holder that [ServiceLocator] exposes as `newsOrderingDao`. The
 * first commit keeps no statement of it, so it only offers the transactions of [TransacterImpl] on
 * the shared driver of [database]; statements join it as their callers come in.
 */
class NewsOrderingDaoImpl(
    val database: NewsDatabase,
    val driver: SqlDriver
) : TransacterImpl(driver)
