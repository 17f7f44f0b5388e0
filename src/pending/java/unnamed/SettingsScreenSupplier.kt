package unnamed

import tv.zenbetix.people.ui.settings.SettingsScreenViewHolder

class SettingsScreenSupplier(SettingsScreenViewHolder: SettingsScreenViewHolder) : Function0<Settings> {
    private val holder = SettingsScreenViewHolder

    /**
     * Reads holder.settings on each call rather than keeping one value.
     */
    override fun invoke(): Settings {
        return holder.settings
    }

}
