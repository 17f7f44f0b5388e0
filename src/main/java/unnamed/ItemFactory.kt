package unnamed

/**
 * Creates a new, empty container that a reader then fills, so the reader does not need to know
 * the concrete collection type.
 */
interface ItemFactory {
    fun newList(): Any
}
