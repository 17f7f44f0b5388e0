package unnamed

import androidx.sqlite.db.SupportSQLiteProgram

class NullableLongBinder(
    private val nullableValue: Long?,
    private val index: Int
) : Function1<SupportSQLiteProgram, Unit> {
    /**
     * A non-null value goes to bindLong, and null calls bindNull with the same index.
     */
    override fun invoke(statement: SupportSQLiteProgram) {
        nullableValue?.let { l ->
            statement.bindLong(index, l)
        } ?: statement.bindNull(index)
    }
}
