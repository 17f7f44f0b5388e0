/*
 * Forwards a non-null list of videos to the controller's data and ignores a null list.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import tv.zenbetix.people.ui.video.VideoDataController

class VideoListObserver(
    val controller: VideoDataController
) : Lambda<kotlin.Unit>(1), kotlin.jvm.functions.Function1<List<Any>?, kotlin.Unit> {
    override fun invoke(modelsList: List<Any>?): kotlin.Unit {
        if (modelsList != null) {
            // The cast to List<Video2> is unchecked at runtime, so element types are not verified
            // here.
            controller.data.showAssociatedVideos(modelsList as List<Video2>)
        }
        return kotlin.Unit
    }
}
