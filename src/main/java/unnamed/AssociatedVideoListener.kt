package unnamed

/**
 * Opens a related video of the full-screen player's list: the cell tapped ([autoplay] false) or
 * the first one when the countdown after the video's end runs out ([autoplay] true). The video
 * player screen implements it; the related videos' adapter and cells call it.
 */
interface AssociatedVideoListener {
    fun openRelatedVideo(video: Video2, autoplay: Boolean)
}
