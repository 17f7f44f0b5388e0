/*
 * Collects parameter binders by position and replays them onto a ProgramStatement in bind; only
 * queries run, because execute throws.
 */
package unnamed

class SqlStatement(override val sql: String, private val database: SqlDatabase) : SqlProgram,
  SqlBindable {
  /**
   * Keyed by position, so binding the same position again replaces its earlier binder, and replay
   * follows first-insertion order.
   */
  private val bindings = linkedMapOf<Int, (ProgramStatement) -> Unit>()

  override fun close() = Unit

  override fun execute() = throw UnsupportedOperationException()
  override fun executeQuery(): CursorAccessor = CursorWrapper(database.query(this))

  override fun bindString(position: Int, value: String?) {
    bindings[position] = StringBinding(value, position)
  }

  override fun bindLong(value: Long?, position: Int) {
    bindings[position] = NullableLongBinder(value, position)
  }

  override fun toString(): String = sql

  override fun bind(db: ProgramStatement) {
    bindings.values.forEach { it.invoke(db) }
  }

  class StringBinding(val value: String?, val index: Int) : (ProgramStatement) -> Unit {
    /**
     * A null value binds SQL NULL instead of a string.
     */
    override fun invoke(statement: ProgramStatement) = if (value == null) {
      statement.bindNull(index)
    } else {
      statement.bindString(index, value)
    }
  }
}
