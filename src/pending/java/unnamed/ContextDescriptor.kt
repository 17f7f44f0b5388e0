/*
 * Wraps a serial descriptor and forwards element, kind, annotation and nullability queries to it.
 * It reports a name made of the wrapped serial name plus the label of kClass in angle brackets.
 * Equality requires the same wrapped descriptor and the same kClass, and the hash mixes kClass
 * with that composed name.
 */
package unnamed

import java.lang.annotation.Annotation

class ContextDescriptor(
    original: BasicSerialDescriptor,
    val kClass: Labeled<*>
) : SerialDescriptor {

    val delegate: SerialDescriptor = original

    /**
     * For example, serial name Box with label Int gives Box<Int>.
     */
    val typeName: String = "${original.serialName}<${kClass.label}>"

    override fun getAnnotations(): List<Annotation> =
        delegate.annotations

    override fun getElementAnnotations(index: Int): List<Annotation> =
        delegate.getElementAnnotations(index)

    override fun getKind(): SerialKind =
        delegate.kind

    /**
     * Returns the composed typeName, not the wrapped descriptor's own name.
     */
    override fun getName(): String =
        typeName

    override fun isElementOptional(index: Int): Boolean =
        delegate.isElementOptional(index)

    override fun isInline(): Boolean =
        delegate.isInline

    override fun isNullable(): Boolean =
        delegate.isNullable

    override fun equals(other: Any?) : Boolean {
        if (other !is ContextDescriptor) return false
        return delegate == other.delegate && other.kClass == kClass
    }

    override fun getElementIndex(name: String): Int =
        delegate.getElementIndex(name)

    override fun getElementName(index: Int): String =
        delegate.getElementName(index)

    override fun getElementsCount(): Int =
        delegate.elementsCount

    override fun getElementDescriptor(index: Int): SerialDescriptor =
        delegate.getElementDescriptor(index)

    override fun hashCode(): Int =
        kClass.hashCode() * 31 + typeName.hashCode()

    override fun toString(): String =
        "ContextDescriptor(kClass: $kClass, original: $delegate)"
}
