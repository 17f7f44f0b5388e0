/*
 * Deferred factory: each invoke asks LoginViewHolderFactory.create for a login holder built from
 * the settings holder's root view, the navigable item and the holder itself.
 */
package unnamed

import tv.zenbetix.people.ui.account.LoginViewScreenViewHolder
import tv.zenbetix.people.ui.settings.SettingsScreenViewHolder
import unnamed.ViewHolderProvider.LoginViewHolderFactory

class SettingsScreenInvoker(val holder: SettingsScreenViewHolder, val settingsItem: NavigableView) : () -> LoginViewScreenViewHolder {
    override fun invoke(): LoginViewScreenViewHolder = LoginViewHolderFactory.create(holder.rootView, settingsItem, holder)
}
