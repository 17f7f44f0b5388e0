package unnamed

import tv.zenbetix.people.data.network.pojo.SlideShow

private class SlideshowResultAction(
    private val result: ApiResult<SlideShow>?,
    private val owner: FetchSlideshowContentJob
) {
    fun handle() {
        // Stores the slideshow only for a successful, non-error result with a non-null value.
        if (result != null && result.isSuccess() && !ResultUtils.isError(result)) {
            val show = result.value

            if (show != null) {
                owner.urlResolver.saveSlideShow(owner.slideshowId, show)
            }
        }
    }
}
