/*
 * Adapts Statement to SqlBindable for non-query statements. Null strings or longs are bound as SQL
 * NULL, and executeQuery is unsupported.
 */
package unnamed

class SqlStatementWrapper(val statement: Statement) : SqlBindable {

    override fun close() = statement.close()

    /**
     * Execution goes to the statement's delegate, not to the wrapper Statement.
     */
    override fun execute() = statement.delegate.execute()

    override fun executeQuery(): CursorAccessor = throw UnsupportedOperationException()

    override fun bindString(i: Int, text: String?) {
        if (text == null) {
            statement.bindNull(i)
        } else {
            statement.bindString(i, text)
        }
    }

    /**
     * The value comes before the index here, the reverse of bindString.
     */
    override fun bindLong(long: Long?, i: Int) {
        if (long == null) {
            statement.bindNull(i)
        } else {
            statement.bindLong(i, long)
        }
    }
}
