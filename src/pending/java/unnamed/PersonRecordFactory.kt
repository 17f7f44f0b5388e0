package unnamed

/**
 * Creates a [PersonTable.PersonRecord] from its column values.
 */
internal object PersonRecordFactory
    : (Long, String, String, String, String, Long, String, Boolean, Boolean, Boolean, Boolean, String, String, String, String, Int, Int, String?) -> PersonTable.PersonRecord {

    // Arguments pass to PersonRecord positionally, so this order must match its constructor
    // exactly. Only mimeType may be null.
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
        mimeType: String?
    ): PersonTable.PersonRecord {
        return PersonTable.PersonRecord(
            id, apiId, name, url, imageUrl, updatedAt, jobs, isFavorite, isPublic, isFeatured,
            isHidden, biography, birthDate, birthPlace, deathDate, width, height, mimeType
        )
    }
}
