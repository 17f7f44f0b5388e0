/*
 * Wraps a SerialDescriptor that is built only when first needed: provider runs once, on the first
 * access to descriptor, and the element, kind and name queries forward to it. isNullable, isInline
 * and annotations are fixed values that never touch the provider, so they can be read before the
 * wrapped descriptor exists.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

class LazyDescriptor(private val provider: () -> SerialDescriptor) : SerialDescriptor {

    private val lazy = lazy(provider)

    val descriptor: SerialDescriptor by lazy

    override val isNullable: Boolean
        get() = false

    override fun getElementIndex(name: String): Int = descriptor.getElementIndex(name)

    override val kind: SerialKind
        get() = descriptor.kind

    override val elementsCount: Int
        get() = descriptor.elementsCount

    override fun getElementName(index: Int): String = descriptor.getElementName(index)

    override fun getElementAnnotations(index: Int): List<Annotation> = descriptor.getElementAnnotations(index)

    override val annotations: List<Annotation>
        get() = emptyList()

    override fun getElementDescriptor(index: Int): SerialDescriptor = descriptor.getElementDescriptor(index)

    override val serialName: String
        get() = descriptor.serialName

    override val isInline: Boolean
        get() = false

    override fun isElementOptional(index: Int): Boolean = descriptor.isElementOptional(index)
}
