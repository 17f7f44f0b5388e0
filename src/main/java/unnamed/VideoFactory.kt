/*
 * A function object that builds a Video2 from eleven positional values in declaration order. Many
 * neighbouring parameters share the type String?, so reordering either list would swap fields
 * without a compile error.
 */
package unnamed

object VideoFactory : (Long, String?, String?, Int, String?, String?, String?, String?, String?, String?, Long?) -> Video2 {
    override fun invoke(
        id: Long,
        newsId: String?,
        title: String?,
        duration: Int,
        pictureUrl: String?,
        embedHtml: String?,
        directUrl: String?,
        htlmUrl: String?,
        provider: String?,
        providerId: String?,
        parentVideoId: Long?
    ): Video2 {
        return Video2(
                id, newsId, title, duration, pictureUrl, embedHtml, directUrl, htlmUrl,
                provider, providerId, parentVideoId)
    }
}
