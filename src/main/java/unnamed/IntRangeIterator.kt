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
        // Stops on hitting end exactly or when the next step would pass it. For example,
        // 0 to 10 by 5 yields 0, 5, 10.
        if (value == end) {
            if (!hasMore) throw NoSuchElementException()
            hasMore = false
        } else {
            // Aplicar paso al siguiente valor
            val next = value.toLong() + step
            if (if (step > 0) next > end else next < end) {
                hasMore = false
                nextValue = end
            } else {
                nextValue = next.toInt()
            }
        }
        return value
    }
}
