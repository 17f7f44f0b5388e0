package unnamed

import kotlinx.serialization.KSerializer as ValueSerializer
import kotlinx.serialization.encoding.CompositeDecoder as StructureDecoder
import kotlinx.serialization.encoding.Decoder as PrimitiveDecoder

/**
 * Elements are decoded at startIndexOf(builder) + index, so a builder that already holds items
 * gets the new elements after them.
 */
abstract class CollectionSerializer2<Element, Collection, Builder>(): ValueSerializer<Collection> {

	@Suppress("UNCHECKED_CAST")
	override fun deserialize(decoder: PrimitiveDecoder): Collection {
		return this.decodeCollection(decoder) as Collection
	}

	fun decodeCollection(decoder: PrimitiveDecoder): Any? {
		val builder = this.createBuilder()
		val startIndex = this.startIndexOf(builder)
		val dec = decoder.beginStructure(this.descriptor)
		dec.decodeCollectionSize(this.descriptor)

		while (true) {
			val index = dec.decodeElementIndex(this.descriptor)
			// An index of -1 marks the end of the structure. endStructure runs before the builder
			// is turned into the collection.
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

	abstract fun decodeElement(decoder: StructureDecoder, index: Int, builder: Builder, checkIndex: Boolean)

	abstract fun toBuilder(collection: Collection): Builder

	abstract fun buildCollection(builder: Builder): Collection

}
