/*
 * Declares how one structure's fields are written one at a time, each call naming the field by
 * descriptor and element index, plus finish, which takes only the descriptor. ElementDescriptor is
 * just an import alias of SerialDescriptor, so both parameter types accept the same descriptors.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor as ElementDescriptor

interface PrimitiveFieldWriter {
    fun encodeMaxFields(descriptor: SerialDescriptor, index: Int): Boolean
    fun writeByteField(descriptor: ElementDescriptor, index: Int, value: Byte)
    /**
     * Here the index comes first and the descriptor last, unlike most writers, so check the order
     * at call sites.
     */
    fun writeInt(index: Int, value: Int, descriptor: ElementDescriptor): Unit
    fun writeDoubleElement(descriptor: ElementDescriptor, index: Int, value: Double): Unit
    fun writeFloat(descriptor: ElementDescriptor, index: Int, value: Float): Unit
    fun writeLong(descriptor: SerialDescriptor, index: Int, value: Long): Unit
    fun writeBooleanField(descriptor: SerialDescriptor, index: Int, value: Boolean): Unit
    /**
     * Uses the same index-first order as writeInt, and both the value and the descriptor may be
     * null.
     */
    fun writeString(index: Int, value: String?, serialDesc: SerialDescriptor?)
    fun writeObject(descriptor: SerialDescriptor?, index: Int, serializer: KSerializer<Any>, value: Any): Unit
    fun writeCharField(descriptor: ElementDescriptor, index: Int, value: Char)
    fun writeShortField(descriptor: ElementDescriptor, index: Int, value: Short)
    fun finish(descriptor: SerialDescriptor): Unit
    fun <T> writeMessage(descriptor: SerialDescriptor, index: Int, serializer: SerializationStrategy<in T>, value: T): Unit

}
