package unnamed

internal class SqlStatementBinder(private val query: String, val count: Int) :
    Function1<i04, Unit> {
    /**
     * count is widened to Long before being passed to g.
     */
    override fun invoke(it: i04) {
        it.f(1, query)
        it.g(count.toLong(), 2)
    }
}
