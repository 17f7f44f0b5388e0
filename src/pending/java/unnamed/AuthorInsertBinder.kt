package unnamed

class AuthorInsertBinder(
        private val id: String,
        private val fullname: String?,
        private val imageUrl: String?,
        private val imageUrlTemplate: String?,
        private val width: Int,
        private val height: Int,
        private val hash: Int
) : Function1<i04, Unit> {

    /**
     * Indices follow the INSERT placeholder order starting at 1, and Int values are widened to
     * Long.
     */
    override fun invoke(
            p1: i04
    ) {
        p1.f(1, id)
        p1.f(2, fullname)
        p1.f(3, imageUrl)
        p1.f(4, imageUrlTemplate)

        // query param 5
        val l = width

        p1.g(l.toLong(), 5)
        // query param 6

        val l1 = height
        p1.g(l1.toLong(), 6)


        // query param 7
        val l2 = hash

        p1.g(l2.toLong(), 7)

    }
}
