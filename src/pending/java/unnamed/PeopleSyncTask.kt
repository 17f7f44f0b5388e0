package unnamed

class PeopleSyncTask(
    private val page: Int,
    private val query: String?,
    private val people: String,
    private val repository: ContentApi,
    private val cache: ArticleRepository,
    private val pageSize: Int?,
    private val appDispatchers: CoroutineDispatchers,
    networkInfo: NetworkInfo,
) : NetworkSyncTask(networkInfo) {

    override suspend fun syncPeople(data: SyncPayload) {
        // The cache write is handed to the IO dispatcher through nw0.C0.
        nw0.C0(appDispatchers.ioDispatcher) {
            cache.saveDetailedContentByPerson(data, people)
        }
    }

    /**
     * Every call uses the page, query and pageSize fixed at construction.
     */
    override suspend fun fetchPeople(): Any {
        return repository.fetchArticleDetailsByPerson(people, query, page, pageSize)
    }

}
