package unnamed

import android.os.Bundle
import android.view.View

/**
 * What the slideshow activity hands its graph to build the screen: the host, the root view, the
 * saved state, the article's [postId] and the picture to open at, [slideIndex].
 */
class ScreenArgs(
    val host: NavigableView,
    val view: View,
    val savedState: Bundle?,
    val postId: String,
    val slideIndex: Int
)
