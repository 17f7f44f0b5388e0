package unnamed

import android.view.View
import tv.zenbetix.people.ui.news.NewsDetailActivity

/**
 * Click listener of the article cell's row of people bulbs ([actionId] 11): like the people area
 * ([ClickAction] 8), it stops the row's animation and opens the dialog of the article's
 * associated people. [actionId] 10 is the article activity's share button: its detail screen
 * shares the article.
 */
class ClickHandler(private val target: Any, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            10 -> ((target as NewsDetailActivity).holder as DetailDataHandler?)?.handleClick()
            11 -> ClickAction(target, 8).onClick(view)
            else -> throw IllegalArgumentException("Unknown click action $actionId")
        }
    }
}
