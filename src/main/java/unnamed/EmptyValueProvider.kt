package unnamed

/**
 * Stateless singleton that returns the shared PagingState.PagingStateEmpty on every call.
 */
object EmptyValueProvider : ResultFunction<PagingState<Nothing>> {
  override fun invoke(): PagingState<Nothing> = PagingState.PagingStateEmpty
}
