package unnamed

import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneOffset
import tv.zenbetix.people.data.network.response.json.DateTimeConverter

/**
 * Loads a person's articles up to the given news item's publish date. With no news item the date
 * is null, and the limit is left to fetchDetailedArticlesUntil.
 */
internal class FetchNewsOfPeopleAfterNewsJob(
    private val newsItem: NewsItem?,
    private val peopleId: String,
    private val sourceIds: Array<String>?,
    private val repository: ContentApi,
    private val dataSource: ArticleRepository,
    private val idSource: PeopleRepository,
    private val appDispatchers: AppDispatcher,
    networkInfo: NetworkInfo
) : BaseJob<List<NewsItem>>(networkInfo) {

    /**
     * Formatted in UTC so the date string does not depend on the device time zone.
     */
    private val publishedDate = newsItem?.let {
        OffsetDateTime.ofInstant(Instant.ofEpochMilli(it.publishedMillis()), ZoneOffset.UTC)
            .format(DateTimeConverter.formatter)
    }

    override suspend fun onRun(callback: ResultCallback<List<NewsItem>>) {
        runOn(appDispatchers.ioDispatcher) {
            // A null sourceIds falls back to the ids from idSource.
            val ids = sourceIds?.toList() ?: idSource.fetchIds()
            repository.fetchDetailedArticlesUntil(publishedDate, peopleId, ids)
        }
    }

    override suspend fun runRequest(): List<NewsItem> {
        val ids = sourceIds?.toList() ?: idSource.fetchIds()
        return repository.fetchDetailedArticlesUntil(publishedDate, peopleId, ids)
    }
}
