package unnamed

/**
 * Creates a [NewsItem2.Impl] from its column values.
 */
internal object PersonRecordFactory
    : (Long, String, String, String, String, Long, String, Boolean, Boolean, Boolean, Boolean, String, String, String, String, Int, Int, String) -> NewsItem2.Impl {

    // Arguments pass to PersonRecord positionally, so this order must match its constructor
    // exactly. None may be null.
    override fun invoke(
        id: Long,
        apiId: String,
        name: String,
        url: String,
        imageUrl: String,
        updatedAt: Long,
        jobs: String,
        isFavorite: Boolean,
        isPublic: Boolean,
        isFeatured: Boolean,
        isHidden: Boolean,
        biography: String,
        birthDate: String,
        birthPlace: String,
        deathDate: String,
        width: Int,
        height: Int,
        mimeType: String
    ): NewsItem2.Impl {
        return NewsItem2.Impl(
            id, apiId, name, url, imageUrl, updatedAt, jobs, isFavorite, isPublic, isFeatured,
            isHidden, biography, birthDate, birthPlace, deathDate, width, height, mimeType
        )
    }
}
