/*
 * Builds the article and people request objects, giving each the API, stores and dispatchers it
 * needs. The API and stores come through javax.inject Providers, and each property read calls
 * get(). Each builder resolves them at call time and passes the instances in, so the built objects
 * hold no Providers. pageSize is fixed once, at construction, from a resource flag.
 */
package unnamed

import android.content.Context
import com.dev.voici.R
import javax.inject.Provider

class DataSourceProvider(
    context: Context,
    val restAPILazy: Provider<ContentApi>,
    val newsDataSourceLazy: Provider<ArticleStore>,
    val peopleDataSourceLazy: Provider<PeopleDataSource>,
    val mediaSourceLazy: Provider<ContentRepository>,
    val appSchedulers: AppSchedulers,
    override val appDispatchers: AppDispatcher,
    override val networkInfo: NetworkInfo
) : NewsLoaderSource {

    /**
     * Doubles the page size on tablets: 40 when R.bool.is_tablet is true, 20 otherwise.
     */
    override val pageSize: Int = (if (context.resources.getBoolean(R.bool.is_tablet)) 2 else 1) * 20

    override val restApi: ContentApi
        get() = restAPILazy.get()

    override val newsDataSource: ArticleStore
        get() = newsDataSourceLazy.get()

    val peopleDataSource: PeopleDataSource
        get() = peopleDataSourceLazy.get()

    /**
     * Every call builds a new task, and scope and pageSize default to null.
     */
    fun createPeopleRequest(
        peopleContentId: Int,
        peopleId: String,
        scope: String? = null,
        pageSize: Int? = null
    ): PeopleSyncTask {
        // PeopleSyncTask takes scope before peopleId, unlike this method, so the positional order
        // here must stay as written.
        return PeopleSyncTask(
            peopleContentId,
            scope,
            peopleId,
            restApi,
            newsDataSource,
            pageSize,
            appDispatchers,
            networkInfo
        )
    }

    /**
     * Unlike the other builders, this one is given appSchedulers rather than appDispatchers, and
     * no networkInfo.
     */
    fun createPeopleListRequest(
        peopleId: String,
        page: String
    ): PeopleDetailUseCase {
        return PeopleDetailUseCase(
            restApi,
            peopleDataSource,
            peopleId,
            page,
            appSchedulers
        )
    }

    fun createArticleDetailRequest(
        path: String?,
        query: String?
    ): ArticleDetailFetcher {
        return ArticleDetailFetcher(
            path = path,
            query = query,
            networkInfo = networkInfo,
            appDispatchers = appDispatchers,
            restApi = restApi,
            newsDataSource = newsDataSource,
            mediaDataSource = mediaSourceLazy.get()
        )
    }
}
