package unnamed

/**
 * The [BinaryWriter] that collects a statement as SQL text in [clauseWriter]; it joins the
 * conditions of the WHERE clause with AND.
 */
class WriterImpl(@JvmField val clauseWriter: QueryWriter) : BinaryWriter {
    private var conditionCount = 0

    /** Writes one condition, preceded by AND unless it is the first one. */
    fun writeCondition(condition: String) {
        if (conditionCount > 0) {
            clauseWriter.keyword(SqlKeyword.AND)
        }
        clauseWriter.append(condition, true)
        conditionCount++
    }
}
