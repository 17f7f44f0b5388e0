/*
 * Base for kotlinx serializers that decode a collection through a mutable builder. deserialize
 * calls decodeCollection, which creates a builder, opens the structure and reads elements until
 * the decoder signals the end. It then closes the structure and turns the builder into the result.
 * Subclasses supply the builder, indexing and element decoding.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder

abstract class CollectionSerializer2<Element, Collection, Builder>(): KSerializer<Collection> {

	@Suppress("UNCHECKED_CAST")
	override fun deserialize(decoder: Decoder): Collection {
		return this.decodeCollection(decoder) as Collection
	}

	fun decodeCollection(decoder: Decoder): Any? {
		val builder = this.createBuilder()
		// Decoded element indices are shifted by this offset. For example, an offset of 3 places
		// element 0 at builder index 3.
		val startIndex = this.startIndexOf(builder)
		val dec = decoder.beginStructure(this.descriptor)
		// The size is read and discarded; the loop relies on the end marker instead.
		dec.decodeCollectionSize(this.descriptor)

		while (true) {
			val index = dec.decodeElementIndex(this.descriptor)
			// -1 is CompositeDecoder.DECODE_DONE; endStructure must run before the builder is
			// turned into the collection.
			if (index == -1) {
				dec.endStructure(this.descriptor)
				return this.buildCollection(builder)
			} else {
				this.decodeElement(dec, startIndex + index, builder, true)
			}
		}
	}

	abstract fun startIndexOf(builder: Builder): Int

	abstract fun iteratorOf(collection: Collection): Iterator<Element>

	abstract fun sizeOf(collection: Collection): Int

	abstract fun createBuilder(): Builder

	abstract fun decodeElement(decoder: CompositeDecoder, index: Int, builder: Builder, checkIndex: Boolean)

	abstract fun toBuilder(collection: Collection): Builder

	abstract fun buildCollection(builder: Builder): Collection

}
