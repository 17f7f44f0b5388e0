package unnamed

internal abstract class Mapper {
    /**
     * Subclasses turn a cursor into a row value; either may be null.
     */
    abstract fun map(cursor: Any?): Any?
    override fun toString(): String = "${javaClass.simpleName}@${bj0.e(this)}"
}
