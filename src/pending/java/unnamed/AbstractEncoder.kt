/*
 * Base encoder in which each write method that takes a descriptor and index first passes them to
 * checkDescriptor, a no-op hook, and then forwards the value to the matching encode method. Int,
 * byte, long and short encoding are abstract, while boolean, string, char, float, double, enum and
 * null encoding throw SerializationException by default, so a subclass supports only what it
 * overrides. Structures reuse this same encoder and have an empty end step. A companion helper
 * rejects interfaces and abstract classes before a class is instantiated.
 */
package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import kotlinx.serialization.SerializationException

abstract class AbstractEncoder : Encoder, PrimitiveFieldWriter, ProtocolMarker {

  constructor()

  constructor(value: Long)

  override fun writeMessage(descriptor: MemberSignature, index: Int, serializer: SerializationStrategyBase, value: Any?) {
    checkDescriptor(descriptor, index)
    encodeSerializable(serializer, value)
  }

  override fun writeLong(descriptor: MemberSignature, index: Int, value: Long) {
    checkDescriptor(descriptor, index)
    encodeLong(value)
  }

  override fun writeBoolean(descriptor: MemberSignature, index: Int, value: Boolean) {
    checkDescriptor(descriptor, index)
    encodeBoolean(value)
  }

  /**
   * Hands control to the serializer, which calls back into this encoder's write and encode methods
   * to emit the value.
   */
  override fun encodeSerializable(serializer: SerializationStrategyBase, value: Any?) {
    serializer.serialize(this, value)
  }

  override fun writeIntField(index: Int, value: Int, descriptor: ElementDescriptor) {
    checkDescriptor(descriptor, index)
    encodeInt(value)
  }

  override fun writeObject(descriptor: MemberSignature, index: Int, serializer: Serializer<Any?>, value: Any?) {
    checkDescriptor(descriptor, index)
    encodeSerializableValue(serializer, value)
  }

  override fun writeChar(descriptor: ElementDescriptor, index: Int, value: Char) {
    checkDescriptor(descriptor, index)
    encodeChar(value)
  }

  override fun writeFloat(descriptor: ElementDescriptor, index: Int, value: Float) {
    checkDescriptor(descriptor, index)
    encodeFloat(value)
  }

  /**
   * Returns this same object, so fields of nested structures go through the same encoder.
   */
  override fun beginStructure(descriptor: MemberSignature): PrimitiveFieldWriter = this

  /**
   * Delegates to beginStructure, so overriding beginStructure changes both entry points.
   */
  override fun beginElement(descriptor: MemberSignature, index: Int): PrimitiveFieldWriter = beginStructure(descriptor)

  /**
   * Rejects null unless a subclass overrides this; encodeNotNullMark does nothing, so non-null
   * markers add no output.
   */
  override fun encodeNull() { throw SerializationException("'null' is not supported by default") }

  override fun encodeBoolean(value: Boolean) = throwUnsupported(value)

  override fun encodeNotNullMark() {}

  override fun writeByte(descriptor: ElementDescriptor, index: Int, value: Byte) {
    checkDescriptor(descriptor, index)
    encodeByte(value)
  }

  override fun writeString(index: Int, value: String, descriptor: MemberSignature) {
    checkDescriptor(descriptor, index)
    encodeString(value)
  }

  override fun encodeString(value: String) = throwUnsupported(value)

  override fun endStructure(descriptor: MemberSignature) {}

  override fun encodeEnum(enumDescriptor: MemberSignature, index: Int) = throwUnsupported(index)

  override fun writeShort(descriptor: ElementDescriptor, index: Int, value: Short) {
    checkDescriptor(descriptor, index)
    encodeShort(value)
  }

  override fun encodeDouble(value: Double) = throwUnsupported(value)

  override fun encodeFloat(value: Float) = throwUnsupported(value)

  /**
   * Inline values are encoded through this same encoder rather than a separate one.
   */
  override fun encodeInline(inlineDescriptor: NamedSignature): Encoder = this

  /**
   * Subclasses can override this to report unset fields; here no element is ever treated as unset.
   */
  override fun isFieldSet(descriptor: MemberSignature, index: Int): Boolean = true

  override fun writeDouble(descriptor: ElementDescriptor, index: Int, value: Double) {
    checkDescriptor(descriptor, index)
    encodeDouble(value)
  }

  override fun encodeChar(value: Char) = throwUnsupported(value)

  /**
   * Declared to return Nothing, so every caller ends here. The message names the value's runtime
   * class and the concrete encoder class; encodeEnum passes the index, so its message names
   * kotlin.Int rather than the enum type.
   */
  open fun throwUnsupported(value: Any): Nothing {
    throw SerializationException("Non-serializable ${value::class} is not supported by ${this::class} encoder")
  }

  /**
   * Subclasses can validate the descriptor and index here before each write method encodes its
   * value.
   */
  open fun checkDescriptor(descriptor: MemberSignature, index: Int) {}

  abstract override fun encodeInt(value: Int)

  abstract override fun encodeByte(value: Byte)

  abstract override fun encodeLong(value: Long)

  abstract override fun encodeShort(value: Short)

  abstract fun register(registry: ModuleRegistry)

  abstract fun findSerializer(type: KotlinClass, arguments: List<*>): Serializer<Any?>

  abstract fun findDecoder(name: String, type: KotlinClass): DecodingStrategy

  abstract fun findSerializerFor(value: Any, type: KotlinClass): Serializer<Any?>

  abstract fun newInstance(): Any

  @Throws(IllegalAccessException::class, InvocationTargetException::class)
  abstract fun newInstance(c: Class<*>): Any

  companion object {
    @JvmStatic
    fun assertInstantiable(c: Class<*>) {
      val message = checkInstantiable(c)
      if (message != null) {
        throw AssertionError("UnsafeAllocator is used for non-instantiable type: $message")
      }
    }

    // Returns why the class cannot be instantiated, or null when it can
    @JvmStatic
    fun checkInstantiable(c: Class<*>): String? {
      val modifiers = c.modifiers
      // Interfaces are tested first because Java also reports an interface's modifiers as
      // abstract, so the reverse order would give the abstract-class message.
      if (Modifier.isInterface(modifiers)) {
        return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: " + c.name
      }
      if (Modifier.isAbstract(modifiers)) {
        return "Abstract classes can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Class name: " + c.name
      }
      // Only the interface and abstract modifiers are checked; any other class yields null.
      return null
    }
  }
}
