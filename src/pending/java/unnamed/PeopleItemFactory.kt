package unnamed

object PeopleItemFactory {
    /**
     * The strings may be null. The ids, flags and sizes are cast to non-null types, so a null in
     * any of them throws.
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
    ): NewsQueries.NewsItemImpl = NewsQueries.NewsItemImpl(
        apiId = apiId as Long,
        title = title,
        titleSeo = titleSeo,
        category = category,
        publicationDate = publicationDate,
        parentId = parentId as Long,
        categorySeo = categorySeo,
        hasPictures = hasPictures as Boolean,
        hasVideo = hasVideo as Boolean,
        isCrossPosted = isCrossPosted as Boolean,
        isRestrictedUse = isRestrictedUse as Boolean,
        imageUrl = imageUrl,
        imageUrlTemplate = imageUrlTemplate,
        imageDescription = imageDescription,
        srcsetImages = srcsetImages,
        width = width as Int,
        height = height as Int,
        imageName = imageName
    )
}
