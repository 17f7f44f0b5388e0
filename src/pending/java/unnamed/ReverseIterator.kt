package unnamed

internal class ReverseIterator(private val source: MemberSignature) : Iterator<String> {

    private var index = source.parameterCount

    override fun hasNext() = index > 0
    /**
     * Yields names from index 0 upward. For example, a count of 3 gives 0, 1, 2.
     */
    override fun next() = source.getParameterName(source.parameterCount - index--)
}
