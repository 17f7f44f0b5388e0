package unnamed

import android.view.View

/**
 * Click listener of the article cell's row of people bulbs ([actionId] 11): like the people area
 * ([ClickAction] 8), it stops the row's animation and opens the dialog of the article's
 * associated people.
 */
class ClickHandler(private val target: Any, private val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionId) {
            11 -> ClickAction(target, 8).onClick(view)
            else -> throw IllegalArgumentException("Unknown click action $actionId")
        }
    }
}
