package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * The account activity (TorviToActivity) as its password change dialog reaches it: the dialog
 * sends the new password through the account view model of [activity].
 */
internal class TorviToListener(override val activity: FragmentActivity) : ActivityCallback
