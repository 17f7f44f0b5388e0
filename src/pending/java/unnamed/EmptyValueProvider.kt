package unnamed

/**
 * Stateless singleton that returns the shared ValueState.empty on every call.
 */
object EmptyValueProvider : ResultFunction<ValueState<Nothing>> {
  override fun invoke(): ValueState<Nothing> = ValueState.empty
}
