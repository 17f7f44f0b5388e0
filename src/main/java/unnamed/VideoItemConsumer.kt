/*
 * Hands each non-null article to the video controller's data for tracking; a null article is
 * ignored.
 */
package unnamed

import tv.zenbetix.people.ui.video.VideoDataController

internal class VideoItemConsumer(
    private val mController: VideoDataController
) : Function1<ArticleWrapper?, Unit> {

    override fun invoke(article2: ArticleWrapper?) {
        if (article2 != null) {
            mController.data.startTracking(article2)
        }
    }
}
