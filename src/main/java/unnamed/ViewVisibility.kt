package unnamed

import android.view.View

/**
 * Visibility helpers of the article detail views: [visible] and [show] make a view visible,
 * [gone], [hide] and [hideContainer] take it out of the layout, [invisible] hides it but keeps
 * its room.
 */
fun View.visible() = AppUtils.show(this)

/** Same as [visible]. */
fun View.show() = visible()

/** Takes the view out of the layout. */
fun View.gone() = AppUtils.hide(this)

/** Same as [gone]. */
fun View.hide() = gone()

/** Takes a container (such as the inline video player's) out of the layout, with its children. */
fun View.hideContainer() = gone()

/** Hides the view while keeping its room in the layout. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

/** True when the text is neither null nor empty. */
fun CharSequence?.hasContent(): Boolean = !this.isNullOrEmpty()
