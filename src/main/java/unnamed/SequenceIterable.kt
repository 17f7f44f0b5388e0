package unnamed

/** Iterable view over a sequence. */
class SequenceIterable(sequence: RegexMatchSequence) : Iterable<Any?> {
    private val sequence: Sequence<Any?> = sequence

    /**
     * Each call delegates to sequence, so repeat iteration depends on that sequence.
     */
    override fun iterator(): Iterator<Any?> = sequence.iterator()
}
