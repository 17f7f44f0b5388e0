/*
 * Wraps the PersonInfo.Impl constructor as a twelve-argument function reference, so code expecting
 * a Function12 can create entries; the shared instance field is the one to pass around.
 */
package unnamed

internal class EntryConstructor : kotlin.jvm.internal.FunctionReferenceImpl(
    12,
    PersonInfo.Impl::class.java,
    "<init>",
    "<init>(JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;ZLjava/lang/Boolean;Ljava/lang/String;Ljava/lang/String;II)V",
    0
), Function12<Long, String, String?, String?, String?, String?, Boolean, Boolean?, String?, String?, Int, Int, Any?> {

    /**
     * Forwards every argument unchanged and in the same order; the return type narrows the
     * interface's Any? to PersonInfo.Impl.
     */
    override fun invoke(
        id: Long,
        apiId: String,
        fullName: String?,
        path: String?,
        detailUrl: String?,
        imageUrl: String?,
        favorite: Boolean,
        userFavorite: Boolean?,
        imageUrlTemplate: String?,
        jobs: String?,
        favoritePos: Int,
        userFavoritePos: Int
    ): PersonInfo.Impl {
        return PersonInfo.Impl(id, apiId, fullName, path, detailUrl, imageUrl, favorite, userFavorite, imageUrlTemplate, jobs, favoritePos, userFavoritePos)
    }

    companion object {
        /**
         * JvmField exposes this as a plain static field for Java callers.
         */
        @JvmField
        val instance = EntryConstructor()
    }
}
