package unnamed

import androidx.preference.Preference
import tv.zenbetix.people.ui.settings.SettingsScreenViewHolder

/**
 * The settings screen's link items, told apart by [kind]: 0 is the account item, which opens
 * the account screen (the profile when the user is connected, the sign-in otherwise); 1 is the
 * charter item (`chart`), which opens the legal page that the remote config names; any other
 * kind is the beta test item (`beta_test`), which opens the Play Store's testing page of the app.
 */
class SettingsClickListener(private val holder: SettingsScreenViewHolder, private val kind: Int) :
    Preference.OnPreferenceClickListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> holder.settingsViewModel.onLoginClick()
            1 -> DeeplinkBuilder.openUrl(holder.activity, holder.remoteConfig.urlLegal)
            else -> DeeplinkBuilder.openUrl(
                holder.activity,
                "https://play.google.com/apps/testing/" + holder.activity.packageName
            )
        }
        return true
    }
}
