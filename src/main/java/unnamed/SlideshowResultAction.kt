/*
 * Saves a fetched slideshow under the owning job's slideshow id when the response is usable.
 */
package unnamed

import retrofit2.Response
import tv.zenbetix.people.data.network.pojo.SlideShow

internal class SlideshowResultAction(
    private val result: Response<SlideShow>?,
    private val owner: FetchSlideshowContentJob
) {
    fun handle() {
        // Null or unsuccessful responses, responses that ResponseChecker flags, and empty bodies
        // are all ignored without any error.
        if (result != null && result.isSuccessful && !ResponseChecker.check(result)) {
            val show = result.body()

            if (show != null) {
                owner.urlResolver.saveSlideShow(owner.slideshowId, show)
            }
        }
    }
}
