package unnamed

import com.google.android.material.bottomnavigation.BottomNavigationView

/**
 * Wraps the home screen's bottom navigation and forwards each tab selection to [listener],
 * telling it whether the user made the selection.
 *
 * Code that selects a tab itself (a deeplink, a shortcut) sets [isUserSelection] to false just
 * before changing [navigationView]'s selected item; the flag goes back to true after that one
 * selection, so later taps count as the user's again. The listener's answer decides whether
 * the tab is shown as selected.
 */
class ActionNavigationView(
    val navigationView: BottomNavigationView,
    private val listener: MenuItemListener
) {

    /** Whether the next selection comes from the user; reset to true after each selection. */
    var isUserSelection = true

    init {
        navigationView.setOnItemSelectedListener { item ->
            val fromUser = isUserSelection
            isUserSelection = true
            listener.onMenuItemSelected(item, fromUser)
        }
    }
}
