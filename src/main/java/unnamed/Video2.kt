/*
 * A data class holding one video's fields; toString is overridden to print each field on its own
 * line.
 */
package unnamed

data class Video2(
    val id: Long,
    val newsId: String?,
    val title: String?,
    val duration: Int,
    val pictureUrl: String?,
    val embedHtml: String?,
    val directUrl: String?,
    val htmlUrl: String?,
    val provider: String?,
    val providerId: String?,
    val parentVideoId: Long?
) {
    /**
     * trimMargin cuts each line up to its | margin, which leaves the field labels indented by two
     * spaces.
     */
    override fun toString(): String = """
  |Video [
  |  id: $id
  |  newsId: $newsId
  |  title: $title
  |  duration: $duration
  |  pictureUrl: $pictureUrl
  |  embedHtml: $embedHtml
  |  directUrl: $directUrl
  |  htlmUrl: $htmlUrl
  |  provider: $provider
  |  providerId: $providerId
  |  parentVideoId: $parentVideoId
  |]
  """.trimMargin()
}
