package unnamed

class InsertStatementBinder(
    private val rowId: Int,
    private val name: String,
    private val count: Int
) : (i04) -> Unit {
    /**
     * Binds rowId to index 1, name to 2 and count to 3; g takes the value first, f takes the index
     * first.
     */
    override fun invoke(it: i04) {
        it.g(rowId.toLong(), 1)
        it.f(2, name)
        it.g(count.toLong(), 3)
    }
}
