package unnamed

/**
 * A news row joined with its author (`news LEFT OUTER JOIN author`): the news columns, then the
 * author's. The author columns are null when the news has no author row.
 */
data class AssociatedPerson(
    val id: Long,
    val apiId: String,
    val title: String?,
    val titleSeo: String?,
    val lead: String?,
    val body: String?,
    val subTitle: String?,
    val publicationDate: Long,
    val url: String,
    val path: String?,
    val hasVideo: Boolean,
    val hasSlideshow: Boolean,
    val hasPictures: Boolean,
    val authorId: String?,
    val slideshowId: String?,
    val category: String?,
    val keywords: List<String>?,
    val imageUrl: String?,
    val imageUrlTemplate: String?,
    val width: Int,
    val height: Int,
    val hash: Int,
    val mainPeopleId: String?,
    val liveInProgress: Boolean,
    val authorApiId: String?,
    val authorFullname: String?,
    val authorImageUrl: String?,
    val authorImageUrlTemplate: String?,
    val authorWidth: Int?,
    val authorHeight: Int?,
    val authorHash: Int?
)
