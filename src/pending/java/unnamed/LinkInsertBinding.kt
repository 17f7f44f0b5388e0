package unnamed

internal class LinkInsertBinding(
		private val newsWithSlideshowId: String,
		private val associatedNewsWithSlideshowId: String
): nx1(1), Function1<Any?, Unit> {
	override fun invoke(it: Any?) {
		it as i04
		// SQL parameters are 1-based and match the two ? in the insert.
		it.f(1, newsWithSlideshowId)
		it.f(2, associatedNewsWithSlideshowId)
	}
}
