/*
 * Writes the videos of a batch of ArticleDetail items through repository.database.videoQueries,
 * one row per video, each stamped with the same timestamp. For every video it first settles
 * provider, providerId and htmlVideo. It then looks up a stored video row by the article's
 * resource id and either inserts a fresh row or inserts one carrying that stored id.
 */
package unnamed

import com.squareup.sqldelight.TransactionWithoutReturn
import android.text.TextUtils
import tv.zenbetix.people.data.network.pojo.ArticleDetail

/**
 * Stores the videos of each article: inserts a new row, or one with the id already stored for the article.
 */
class ArticleVideoSaveTransaction(
    private val articles: List<ArticleDetail>,
    private val repository: MediaDataSourceImpl,
    private val timestamp: Long

) : (TransactionWithoutReturn) -> Unit {
    override fun invoke(transaction: TransactionWithoutReturn) {
        for (it in articles) {
            val medias = it.medias
            if (medias != null) {
                val videos = medias.videos
                if (videos != null) {
                    for (video in videos) {
                        // A non-empty provider with a non-null id is used first. Otherwise a
                        // non-empty htmlVideo is kept, and if the repository finds a YouTube URL
                        // in it, the extracted segment becomes the id with provider "youtube".
                        // Otherwise the raw provider fields are copied.
                        val providerId: String?
                        val provider: String?
                        val htmlVideo: String?
                        if (!TextUtils.isEmpty(video.provider) && video.providerId != null) {
                            // Trimming with it <= ' ' strips leading and trailing characters whose
                            // code is at or below a space, so " abc\n" becomes "abc".
                            providerId = video.providerId!!.trim { it <= ' ' }
                            provider = video.provider
                            htmlVideo = null
                        } else if (!TextUtils.isEmpty(video.htmlVideo)) {
                            htmlVideo = video.htmlVideo
                            if (htmlVideo != null && repository.hasYoutubeUrl(htmlVideo)) {
                                providerId = repository.extractYoutubeSegment(htmlVideo)
                                provider = "youtube"
                            } else {
                                providerId = null
                                provider = null
                            }
                        } else {
                            providerId = video.providerId
                            provider = video.provider
                            htmlVideo = null

                        }

                        val resource = it.resource
                        // The lookup is keyed by the article, not the video, so every video of one
                        // article resolves to the same stored id. SQLDelight's executeAsOneOrNull
                        // throws if more than one row matches.
                        val videoId = repository.database.videoQueries.selectWithNewsId(resource.id).executeAsOneOrNull()?.id
                        if (videoId == null) {
                            // Null text fields are stored as empty strings; only providerId may
                            // stay null.
                            repository.database.videoQueries.insertVideo(
                                resource.id,
                                video.title ?: "",
                                video.duration,
                                video.picture?.original?.url ?: "",
                                htmlVideo ?: "",
                                video.directUrl ?: "",
                                video.htmlUrl ?: "",
                                provider ?: "",
                                providerId,
                                timestamp
                            )
                        } else {
                            // The id comes from a second, identical lookup, which returned
                            // non-null just above.
                            repository.database.videoQueries.insertVideoWithId(
                                id = repository.database.videoQueries.selectWithNewsId(resource.id).executeAsOneOrNull()?.id!!,
                                resource.id,
                                video.title ?: "",
                                video.duration,
                                video.picture?.original?.url ?: "",
                                htmlVideo ?: "",
                                video.directUrl ?: "",
                                video.htmlUrl ?: "",
                                provider ?: "",
                                providerId,
                                timestamp
                            )
                        }
                    }

                }
            }
        }

    }
}
