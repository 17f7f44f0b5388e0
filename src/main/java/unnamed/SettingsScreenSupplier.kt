package unnamed

import tv.zenbetix.people.ui.settings.SettingsFragmentDataController
import tv.zenbetix.people.ui.settings.SettingsScreenViewHolder

class SettingsScreenSupplier(SettingsScreenViewHolder: SettingsScreenViewHolder) : Function0<SettingsFragmentDataController> {
    private val holder = SettingsScreenViewHolder

    /**
     * Builds the holder's data controller on each call; the holder's lazy keeps the first one.
     */
    override fun invoke(): SettingsFragmentDataController {
        return holder.getDataPresenter()
    }

}
