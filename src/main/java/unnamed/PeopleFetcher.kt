/*
 * Makes sure people referenced by bookmarks are stored locally, fetching only the missing ones in
 * a single request.
 */
package unnamed

import android.database.SQLException
import com.torvito.android.api.pojo.Bookmark

object PeopleFetcher {

    fun fetchMissingPeople(
        articles: List<Bookmark>,
        peopleDataSource: PeopleDataSource,
        contentApi: ContentApi
    ): List<String> {
        if (articles.isEmpty()) return emptyList()

        val targetPeopleId = articles.map { it.contentId }
        val peopleToFetch = targetPeopleId.filterNot { peopleDataSource.hasPerson(it) }

        if (peopleToFetch.isNotEmpty()) {
            val peopleResponse =
                contentApi.fetchPeopleDetailsObservable(peopleToFetch, peopleToFetch.size)
                    .execute()
            // An unsuccessful response or an empty body saves nothing; a SQLException while saving
            // is logged, not thrown.
            if (peopleResponse.isSuccessful) {
                try {
                    peopleResponse.body()?.data?.items?.let { newAuthors ->
                        peopleDataSource.savePeople(newAuthors)
                    }
                } catch (exception: SQLException) {
                    AppLog.forest.logThrowableWithMessage(exception, "get people detail")
                }
            }
        }
        // Returns every bookmark id whatever the fetch outcome; e.g. bookmarks [a, b, a] with a
        // already stored fetch [b] and return [a, b, a].
        return targetPeopleId
    }
}
