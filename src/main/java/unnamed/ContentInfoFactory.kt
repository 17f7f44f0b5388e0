/*
 * Function object that builds a PendingFavoritePeople from five strings and flags. It moves the
 * Boolean third argument to the last constructor slot, and one instance is shared through the
 * companion.
 */
package unnamed

class ContentInfoFactory : (String, String, Boolean, String, String) -> PendingFavoritePeople {
    override fun invoke(p1: String, p2: String, p3: Boolean, p4: String, p5: String): PendingFavoritePeople {
        return PendingFavoritePeople(p1, p2, p4, p5, p3)
    }

    companion object {
        @JvmField
        val INSTANCE = ContentInfoFactory()
    }
}
