/*
 * Query whose SQL is fixed at construction and executed under queryId with no bound parameters. It
 * registers in the given queries list, which notifyQueries uses to signal changes. toString gives
 * fileName:queryName.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

public class QueryImpl<out RowType : Any>(
  public val queryId: Int,
  queries: CopyOnWriteArrayList<Query<*>>,
  public val driver: SqlDriver,
  public val fileName: String?,
  public val queryName: String?,
  public val sql: String,
  mapper: (SqlCursor) -> RowType
) : Query<RowType>(queries, mapper) {

  override fun execute(): SqlCursor = driver.executeQuery(queryId, sql, 0, null)

  override fun toString(): String = "$fileName:$queryName"
}
