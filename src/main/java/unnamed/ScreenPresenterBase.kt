package unnamed

/**
 * What the video screen hands its graph (see [VideoComponentBuilder]): its [host] (activity,
 * lifecycle, view models), the [view] that the data controller updates, and the [videoId] of the
 * link, the id of the article that the video belongs to.
 */
class ScreenPresenterBase(val host: NavigableView, val view: VideoPlayerView, val videoId: String)
