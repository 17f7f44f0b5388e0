/*
 * A function object with eleven parameters that builds a Video2 from them.
 */
package unnamed

object NewsletterFactory : (
        Long,
        String?,
        String?,
        Int,
        String?,
        String?,
        String?,
        String?,
        String?,
        String?,
        Long?
) -> Video2
{
    // The arguments are passed by position only. Because several adjacent parameters are String?,
    // swapping two of them still compiles but fills the wrong fields.
    override fun invoke(
            guid: Long,
            newsId: String?,
            name: String?,
            duration: Int,
            pictureUrl: String?,
            srcUrl: String?,
            streamUrl: String?,
            streamHlsUrl: String?,
            format: String?,
            platformId: String?,
            articleId: Long?
    ): Video2 = Video2(guid, newsId, name, duration, pictureUrl, srcUrl, streamUrl, streamHlsUrl, format, platformId, articleId)
}
