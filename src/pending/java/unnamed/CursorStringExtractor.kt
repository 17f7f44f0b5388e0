package unnamed

internal object CursorStringExtractor : (ResultCursor) -> String {
    /**
     * Reads column 0 and throws NullPointerException if that value is null.
     */
    override fun invoke(cursor: ResultCursor): String {
        return cursor.getString(0)!!
    }
}
