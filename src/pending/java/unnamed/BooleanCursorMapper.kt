package unnamed

object BooleanCursorMapper : (ResultCursor) -> Boolean {
  override fun invoke(cursor: ResultCursor): Boolean {
    // Only 1 maps to true, so 0, 2 and -1 all give false; a null column throws.
    return cursor.getLong(0)!! == 1L
  }
}
