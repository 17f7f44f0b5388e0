package unnamed

import tv.zenbetix.people.ui.settings.SettingsScreenViewHolder

/**
 * Building the login view holder is deferred until this is invoked. Each call creates a new holder
 * from the same item view.
 */
class SettingsScreenInvoker(val holder: SettingsScreenViewHolder, val settingsItem: NavigableView) : () -> SettingsLoginViewHolder {
    override fun invoke(): SettingsLoginViewHolder = LoginViewHolderFactory.create(holder.itemView, settingsItem, holder)
}
