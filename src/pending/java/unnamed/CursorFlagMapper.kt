package unnamed

internal object CursorFlagMapper : kotlin.jvm.functions.Function1<ResultCursor, kotlin.Boolean> {
    override fun invoke(cursor: ResultCursor): kotlin.Boolean {
        // Only the value 1 in column 0 counts as true. A null column makes !! throw.
        return cursor.getLong(0)!! == 1L
    }
}
