package unnamed

interface ConsentFormFunction<P1, P2, P3, P4, P5, R> : Function<R> {

    /**
     * Builds a [PendingFavoritePeople] from four strings and an optional flag.
     */
    fun create(p0: String, p1: String, p2: Boolean?, p3: String, p4: String): PendingFavoritePeople
}
