package unnamed

class StringSequence(source: StringSource) : Iterable<String>{
    private val source: StringSource = source;

    /**
     * Each call builds a new iterator, so the sequence can be walked repeatedly.
     */
    override fun iterator(): Iterator<String> {
        return ReverseIterator(source)
    }

}
