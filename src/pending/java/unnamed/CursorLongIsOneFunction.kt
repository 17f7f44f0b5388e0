package unnamed

object CursorLongIsOneFunction : (ResultCursor) -> Boolean {
	/**
	 * True only when column 0 holds exactly 1; a null value throws.
	 */
	override fun invoke (cursor: ResultCursor) = cursor.getLong (0)!! == 1L

}
