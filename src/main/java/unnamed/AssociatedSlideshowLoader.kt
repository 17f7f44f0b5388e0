package unnamed

import kotlinx.coroutines.Deferred

import tv.zenbetix.people.data.network.pojo.Article
import tv.zenbetix.people.data.network.response.ApiResponse

/**
 * Waits for the associated slideshow response held by [responseHolder].
 */
class AssociatedSlideshowLoader(
    private val responseHolder: Deferred<ApiResponse<List<Article>>>
) {

    /**
     * Suspends until a() returns. Its result is discarded.
     */
    suspend fun load() {
        responseHolder
            .await()
    }

}
