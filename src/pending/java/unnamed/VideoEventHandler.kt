package unnamed

import tv.zenbetix.people.ui.video.VideoDataController

/**
 * Forwards each video unchanged to the controller's event sink.
 */
class VideoEventHandler(
    val controller: VideoDataController,
) : Function1<Video, Unit> {
    override fun invoke(video: Video) {
        controller.eventSink.onVideo(video)
    }
}
