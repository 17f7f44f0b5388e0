package unnamed

import androidx.fragment.app.FragmentActivity
import tv.zenbetix.people.ui.video.FullscreenVideoHelper

/**
 * The full-screen video screen's data controller as the screen asks it: whether the next related
 * video plays by itself after the countdown, and the player helper that shows the video.
 */
interface VideoPlayerController {
    fun isAutoPlayEnabled(): Boolean

    /**
     * The player helper of [activity], tracking the video under [eventName] and reporting the
     * Brightcove analytics under [appSection].
     */
    fun createFullscreenHelper(activity: FragmentActivity, eventName: String?, appSection: String?): FullscreenVideoHelper
}
