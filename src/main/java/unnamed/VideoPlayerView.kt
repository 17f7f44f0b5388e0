package unnamed

/**
 * The full-screen video screen as its data controller sees it: the video to play once it is
 * known, its related videos for the end of the video, and the article to start the audience
 * tracking with.
 */
interface VideoPlayerView {
    fun showVideo(video: Video2?)

    fun showAssociatedVideos(associatedVideos: List<Video2>)

    fun startTracking(news: Downloadable)
}
