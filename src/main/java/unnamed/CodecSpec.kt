package unnamed

/**
 * The SQL dialect's definition of an auto-generated key column: writes the clause that makes the
 * database number the rows itself.
 */
interface CodecSpec {
    fun writeIdentityClause(writer: QueryWriter)
}
