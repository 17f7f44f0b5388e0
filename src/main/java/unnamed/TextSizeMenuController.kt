package unnamed

import android.view.Menu
import com.dev.voici.R

/**
 * The text-size item of the article's bottom-sheet toolbar ([R.menu.menu_change_text_size]):
 * shown only while the article is expanded. The size itself is the news text-size offset of
 * [preferenceController], which the article cells follow.
 */
class TextSizeMenuController(private val menu: Menu, private val preferenceController: AppPreferences) {

    /** Shows or hides the text-size item. */
    fun setMenuVisible(visible: Boolean) {
        menu.findItem(R.id.modifyTextSize)?.isVisible = visible
    }
}
