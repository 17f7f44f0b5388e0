package unnamed

internal object CursorToBooleanMapper : Function1<ResultCursor, Boolean> {
  override fun invoke(cursor: ResultCursor): Boolean {
    // The !! throws if column 0 is null.
    val result = cursor.getLong(0)!!
    // Only exactly 1 maps to true; 0 and every other value give false.
    return result == 1L
  }
}
