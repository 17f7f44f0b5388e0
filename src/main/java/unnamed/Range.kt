package unnamed

/**
 * A range bounded by [lower] and [upper].
 */
interface Range<T : Comparable<T>> {
    /**
     * Nothing here requires lower to be at most upper.
     */
    val lower: T
    val upper: T
}
