/*
 * Transaction body that inserts each video as a row for one person, with no parent. For each video
 * it picks a provider and a provider id, preferring the explicit fields, or else taking them from
 * embed HTML that contains a YouTube link.
 */
package unnamed

import android.text.TextUtils
import com.squareup.sqldelight.TransactionWithoutReturn
import tv.zenbetix.people.data.network.pojo.Video

class VideoTransaction(
    private val videos: List<Video>,
    private val repository: MediaDataSourceImpl,
    private val personId: String
) : Function1<TransactionWithoutReturn, Unit> {
    override fun invoke(tx: TransactionWithoutReturn) {
        videos.forEach { video ->
            val provider: String?
            val providerId: String?
            val htmlVideo: String?
            var extractedVideo: String?
            if (!TextUtils.isEmpty(video.provider) && video.providerId != null) {
                // An explicit provider and id win. The id is trimmed of whitespace and control
                // characters at both ends, and no HTML is stored.
                providerId = video.providerId?.trim { it <= ' ' }
                htmlVideo = video.provider
                extractedVideo = null
                provider = htmlVideo
            } else {
                extractedVideo = video.htmlVideo
                // Non-empty HTML is kept. A YouTube link gives the provider "youtube" and the
                // extracted segment as the id, and any other HTML leaves both null.
                if (!TextUtils.isEmpty(extractedVideo)) {
                    if (extractedVideo != null && repository.hasYoutubeUrl(extractedVideo)) {
                        provider = YOUTUBE_PROVIDER
                        providerId = repository.extractYoutubeSegment(extractedVideo)
                    } else {
                        provider = null
                        providerId = null
                    }
                } else {
                    // With no HTML, the raw provider fields are used as they are, untrimmed.
                    htmlVideo = video.provider
                    extractedVideo = null
                    provider = htmlVideo
                    providerId = video.providerId
                }
            }
            // Nulls become empty strings, except providerId, which stays null.
            repository.database.videoQueries.insertVideoNoParent(
                personId,
                video.title ?: "",
                video.duration,
                video.picture?.original?.url ?: "",
                extractedVideo ?: "",
                video.directUrl ?: "",
                video.htmlUrl ?: "",
                provider ?: "",
                providerId
            )
        }
    }

    companion object {
        private const val YOUTUBE_PROVIDER = "youtube"
    }
}
