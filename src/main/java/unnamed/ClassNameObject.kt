/*
 * Base for singleton states such as Idle and Empty whose text and hash come from the runtime
 * simple class name.
 */
package unnamed

abstract class ClassNameObject {
    object Idle : ClassNameObject()

    object Empty : ClassNameObject()

    final override fun hashCode(): Int = toString().hashCode()

    final override fun toString(): String {
        return this::class.simpleName!!
    }
}
