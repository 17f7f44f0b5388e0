package unnamed

class XAccessor(val holder: SlideshowLinkDao) : Function0<Any?> {
  override fun invoke(): Any? {
    // Reads holder.parent.state.value afresh on every invoke.
    return holder.database.newsQueries.associatedSlideshowListeners
  }
}
