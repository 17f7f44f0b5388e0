/*
 * Describes a primitive type by its serial name and kind. It has zero elements, so every
 * per-element lookup throws IllegalStateException through error(). The whole-type queries return
 * fixed answers.
 */
package unnamed

class PrimitiveDescriptorImpl(val serialName: String, val kind: PrimitiveTypeKind) : TypeDescriptor {
    override fun getName(): String = serialName
    /**
     * Zero tells callers not to use the indexed methods below.
     */
    override fun getElementsCount(): Int = 0

    override fun getParameterName(i: Int): String = error(
        "Primitive descriptor does not have elements"
    )

    override fun indexOfParameter(name: String): Int = error(
        "Primitive descriptor does not have elements"
    )

    override fun isOptional(i: Int): Boolean = error("Primitive descriptor does not have elements")

    override fun isVarargs(): Boolean = false
    override fun getAnnotations(): List<Annotation> = emptyList()
    override fun getParameterAnnotations(i: Int): List<Annotation> {
        error("Primitive descriptor does not have elements")
    }
    override fun getParameter(i: Int): TypeDescriptor {
        error("Primitive descriptor does not have elements")
    }

    /**
     * The kind doubles as the return type, so PrimitiveTypeKind must be a ClassNameObject.
     */
    override fun  getReturnType(): ClassNameObject = kind

    override fun toString() = "PrimitiveDescriptor($serialName)"
    override fun isFinal(): Boolean = false
}
