/*
 * Fetches a slideshow over the network. fetchRemote looks up the cached entry for slideshowId to
 * get its URL, then calls the API. handleDetailResponse hands the response to
 * SlideshowResultAction on the IO dispatcher.
 */
package unnamed

import kotlinx.coroutines.withContext
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.SlideShow

class FetchSlideshowContentJob(
    val api: ContentApi,
    val urlResolver: ContentRepository,
    val slideshowId: String,
    val appDispatchers: CoroutineDispatchers,
    networkInfo: NetworkInfo,
) : NetworkBoundResource<SlideShow>(networkInfo) {

    override suspend fun handleDetailResponse(response: Response<SlideShow>) {
        withContext(appDispatchers.ioDispatcher) {
            SlideshowResultAction(response, this@FetchSlideshowContentJob).handle()
        }
    }

    override suspend fun fetchRemote(): Response<SlideShow> {
        val slideshowContent = urlResolver.loadCached(slideshowId)
        val httpResp: Response<SlideShow>? = if (slideshowContent != null) {
            api.fetchSlideShow(slideshowContent.url)
        } else null
        // When there is no cached entry, httpResp is null, so a 404 error response with a short
        // text body is returned instead of null.
        return if (httpResp != null) {
            httpResp
        } else {
            Response.error(
                404,
                "Slideshow non dispo".toResponseBody()
            )
        }
    }

}
