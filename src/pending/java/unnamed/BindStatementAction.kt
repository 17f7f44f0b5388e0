package unnamed

class BindStatementAction(private val flag: Boolean, private val text: String?) :
    Function1<SqlStatement, Unit> {
    override fun invoke(statement: SqlStatement) {
        // The flag is stored as an integer: 1 for true, 0 for false.
        val flag = if (flag) {
            1L
        } else {
            0L
        }

        statement.bindLong(flag, 1)
        statement.bindString(2, text)
    }
}
