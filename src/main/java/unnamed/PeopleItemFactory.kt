package unnamed

object PeopleItemFactory {
    /**
     * The strings may be null but title, srcsetImages and imageName. Those, the ids, flags and sizes
     * are cast to non-null types, so a null in any of them throws.
     */
    fun create(
        apiId: Long?,
        title: String?,
        titleSeo: String?,
        category: String?,
        publicationDate: String?,
        parentId: Long?,
        categorySeo: String?,
        hasPictures: Boolean?,
        hasVideo: Boolean?,
        isCrossPosted: Boolean?,
        isRestrictedUse: Boolean?,
        imageUrl: String?,
        imageUrlTemplate: String?,
        imageDescription: String?,
        srcsetImages: String?,
        width: Int?,
        height: Int?,
        imageName: String?
    ): NewsItem2.Impl = NewsItem2.Impl(
        apiId as Long,
        title as String,
        titleSeo,
        category,
        publicationDate,
        parentId as Long,
        categorySeo,
        hasPictures as Boolean,
        hasVideo as Boolean,
        isCrossPosted as Boolean,
        isRestrictedUse as Boolean,
        imageUrl,
        imageUrlTemplate,
        imageDescription,
        srcsetImages as String,
        width as Int,
        height as Int,
        imageName as String
    )
}
