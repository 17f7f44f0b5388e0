/*
 * Forwards each video it receives, including null, to controller.data.showVideo.
 */
package unnamed

import tv.zenbetix.people.ui.video.VideoDataController

class VideoEventHandler(
    val controller: VideoDataController,
) : Function1<Video2?, Unit> {
    override fun invoke(video: Video2?) {
        controller.data.showVideo(video)
    }
}
