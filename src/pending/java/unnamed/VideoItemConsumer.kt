package unnamed

import tv.zenbetix.people.ui.video.VideoDataController

internal class VideoItemConsumer(
    private val mController: VideoDataController
) : Function1<Article2?, Unit> {

    /**
     * Null articles are skipped; others are appended to the controller's data.
     */
    override fun invoke(article2: Article2?) {
        if (article2 != null) {
            mController.getData().add(article2)
        }
    }
}
