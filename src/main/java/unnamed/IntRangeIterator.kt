package unnamed

internal class IntRangeIterator(start: Int, end: Int, step: Int) : IntIterator() {

    private val end: Int = end
    private val step: Int = step
    /**
     * Empty when start lies past end in the step direction.
     */
    private var hasMore: Boolean = if (step > 0) start <= end else start >= end
    private var nextValue: Int = if (hasMore) start else end

    override fun hasNext(): Boolean = hasMore

    /**
     * Obtiene el siguiente elemento
     */
    override fun nextInt(): Int {
        val value = nextValue
        // Stops only on hitting end exactly, so end must be reachable by whole steps. For example,
        // 0 to 10 by 5 yields 0, 5, 10.
        if (value == end) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            // Aplicar paso al siguiente valor
            nextValue = step + value
        }
        return value
    }
}
