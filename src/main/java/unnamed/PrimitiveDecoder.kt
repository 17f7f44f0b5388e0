/*
 * Declares a decoder contract for kotlinx.serialization. Single primitive values are read with one
 * call each, readNull and readElementIndex let callers check for nulls and element positions, and
 * structured values go through the CompositeDecoder that beginStructure returns. decodeValue hands
 * a whole value to a deserializer.
 */
package unnamed

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder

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
   * Nested values are read through the returned CompositeDecoder rather than this decoder's
   * primitive reads.
   */
  fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder

  fun <T> decodeValue(deserializer: DeserializationStrategy<T>): T

  fun readElementIndex(descriptor: SerialDescriptor): Int

  fun readNull(): Boolean

  fun close()
}
