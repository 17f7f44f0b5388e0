/*
 * Reads rows from a fresh cursor on each execute call, mapping each row through mapper, and keeps
 * listeners for change notices. The query sits in the shared activeQueries list only while it has
 * at least one listener. The first addListener adds it, and the removal that empties the list
 * takes it out.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

internal abstract class Query<RowType : Any> constructor(
    private val activeQueries: MutableList<Query<*>>,
    private val mapper: (cursor: ResultCursor) -> RowType
) {
  private val listeners = CopyOnWriteArrayList<Listener>()
  private val lock = b22(16)

  abstract fun createCursor(): ResultCursor

  fun addListener(listener: Listener) {
    synchronized(lock) {
      if (listeners.isEmpty()) {
        activeQueries += this
      }
      listeners += listener
    }
  }

  fun removeListener(listener: Listener) {
    synchronized(lock) {
      listeners -= listener
      if (listeners.isEmpty()) {
        activeQueries -= this
      }
    }
  }

  fun notifyListeners() {
    synchronized(lock) {
      listeners.forEach(Listener::onChanged)
    }
  }

  fun executeAsList(): List<RowType> {
    val result = ArrayList<RowType>()
    // use closes the cursor even when the mapper throws.
    createCursor().use { cursor ->
      while (cursor.next()) {
        result.add(mapper.invoke(cursor))
      }
    }
    return result
  }

  fun executeAsOne(): RowType =
      executeAsOneOrNull() ?: throw NullPointerException("ResultSet returned null for $this")

  fun executeAsOneOrNull(): RowType? {
    createCursor().use { cursor ->
      if (!cursor.next()) return null

      val value = mapper.invoke(cursor)
      // Peeking one row further makes a second row an error instead of silently keeping the first.
      if (cursor.next()) {
        throw IllegalStateException("ResultSet returned more than 1 row for $this")
      }
      return value
    }
  }

  fun interface Listener {
    fun onChanged()
  }
}
