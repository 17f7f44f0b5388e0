package unnamed

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.withContext
import tv.zenbetix.people.data.network.pojo.ArticleDetail
import tv.zenbetix.people.data.network.response.ApiResponse
import tv.zenbetix.people.data.network.response.json.DateTimeConverter

/**
 * Loads the articles of the followed stars (or of the people [sourceIds]) published up to the given
 * news item's publish date, and stores them. With no news item the date is null, and the limit is
 * left to fetchDetailedArticlesUntil. [peopleId] is the request's filter, none when null.
 */
internal class FetchNewsOfPeopleAfterNewsJob(
    private val newsItem: NewsItem2?,
    private val peopleId: String?,
    private val sourceIds: Array<String>?,
    private val repository: ContentApi,
    private val dataSource: ArticleRepository,
    private val idSource: PeopleRepository,
    private val appDispatchers: AppDispatcher,
    private val networkInfo: NetworkInfo
) : PagingJob<ApiResponse<List<ArticleDetail>>> {

    /**
     * Formatted in UTC so the date string does not depend on the device time zone.
     */
    private val publishedDate = newsItem?.let {
        OffsetDateTime.ofInstant(Instant.ofEpochMilli(it.publicationDate), ZoneOffset.UTC)
            .format(DateTimeConverter.formatter)
    }

    /**
     * Null when offline or on a server error; with no people to ask for, an empty answer (no
     * request, which would list everyone's articles).
     */
    override suspend fun load(): ApiResponse<List<ArticleDetail>>? {
        if (!networkInfo.isConnected()) return null
        return withContext(appDispatchers.ioDispatcher) {
            // A null sourceIds falls back to the ids of the followed stars.
            val ids = sourceIds?.toList() ?: idSource.favoritePeople().blockingFirst().map { it.apiId }
            if (ids.isEmpty()) return@withContext ApiResponse<List<ArticleDetail>>()
            val response = repository.fetchDetailedArticlesUntil(publishedDate, peopleId, ids)
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                AppLog.forest.logDebug("News of the followed stars until $publishedDate: HTTP ${response.code()}")
                return@withContext null
            }
            dataSource.saveFavoriteNews(body.data?.items.orEmpty())
            body
        }
    }

    override fun hasNextPage(value: ApiResponse<List<ArticleDetail>>): Boolean =
        value.data?.hasNextDataPage() ?: false
}
