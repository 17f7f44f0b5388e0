package unnamed

class AuthorUpdateBinder(
        private val fullname: String?,
        private val imageUrl: String?,
        private val imageUrlTemplate: String?,
        private val width: Int,
        private val height: Int,
        private val hash: Int,
        private val id: String,
        private val id2: Int
) : Function1<i04, Unit> {

    /**
     * Indices follow the UPDATE placeholders: 1-6 are the SET columns, 7 is the id in WHERE, 8 is
     * the hash compared with !=.
     */
    override fun invoke(
            p1: i04
    ) {
        p1.f(1, fullname)
        p1.f(2, imageUrl)
        p1.f(3, imageUrlTemplate)

        // query param 4
        val l = width

        p1.g(l.toLong(), 4)
        // query param 5

        val l1 = height
        p1.g(l1.toLong(), 5)


        // query param 6
        val l2 = hash

        p1.g(l2.toLong(), 6)


        // query params 7 and 8
        val value = id
        p1.f(7, value)
        val intArg = id2
        // id2 binds to "hash != ?", not to an id.
        p1.g(intArg.toLong(), 8)

    }
}
