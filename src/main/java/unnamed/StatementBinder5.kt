package unnamed

import com.squareup.sqldelight.db.SqlPreparedStatement

/**
 * Binds [tableName] to the first parameter and each of the arguments to the parameters after it.
 */
class StatementBinder5(private val tableName: String, args: ArrayList<String>) : (SqlPreparedStatement) -> Unit {
    private val args: Collection<String> = args

    override fun invoke(statement: SqlPreparedStatement) {
        // Parameters are 1-based. tableName takes index 1, so with two args they take indexes 2
        // and 3.
        var statementIndex = 1
        statement.bindString(statementIndex++, tableName)
        args.forEach { mapName ->
            statement.bindString(statementIndex++, mapName)
        }
    }
}
