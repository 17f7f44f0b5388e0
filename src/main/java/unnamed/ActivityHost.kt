package unnamed

import androidx.annotation.LayoutRes

/**
 * An activity whose screen lives in a holder built over its content: it names the layout that it
 * sets as its content view ([getLayoutResId]), before the holder is created.
 */
interface ActivityHost {
    @LayoutRes
    fun getLayoutResId(): Int

    /** The layout set as the content view; the one that [getLayoutResId] names. */
    @LayoutRes
    fun contentLayout(): Int = getLayoutResId()
}
