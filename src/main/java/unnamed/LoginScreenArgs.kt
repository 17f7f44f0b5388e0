package unnamed

import android.view.View

/**
 * What the login view holder of a screen is built from: the screen's root [view], the host that
 * gives its lifecycle and navigation ([navigableView]) and the tracked screen ([parentScreen]) that
 * follow and login events are reported for. The screen's [LoginComponent] keeps it as its module.
 */
class LoginScreenArgs(
    val view: View,
    val navigableView: NavigableView,
    val parentScreen: ReminderState
)
