/*
 * Defers decoding one nullable value: when invoked, it yields null unless the decoder reports a
 * not-null mark.
 */
package unnamed

class NullableDecodeLambda(
  val decoder: TaggedDecoder<Any?>,
  deserializer: ValueSerializer,
  val previousValue: Any?
) : () -> Any? {
  val deserializer: DeserializationStrategy<Any?> = deserializer

  public override fun invoke(): Any? = if (decoder.decodeNotNullMark()) decoder.decodeSerializableValue(deserializer) else null
}
