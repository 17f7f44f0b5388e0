package unnamed

import kotlinx.serialization.DeserializationStrategy as ValueDeserializer
import kotlinx.serialization.descriptors.SerialDescriptor as StructureDescriptor
import kotlinx.serialization.encoding.CompositeDecoder as StructureDecoder

interface PrimitiveDecoder {
  fun readBoolean(): Boolean

  fun readByte(): Byte

  fun readShort(): Short

  fun readChar(): Char

  fun readInt(): Int

  fun readLong(): Long

  fun readFloat(): Float

  fun readDouble(): Double

  fun readString(): String

  /**
   * Nested values are read through the returned StructureDecoder rather than this decoder's
   * primitive reads.
   */
  fun beginStructure(descriptor: StructureDescriptor): StructureDecoder

  fun <T> decodeValue(deserializer: ValueDeserializer<T>): T

  fun readElementIndex(descriptor: StructureDescriptor): Int

  fun readNull(): Boolean

  fun close()
}
