package unnamed

import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import java.io.Serializable
import tv.zenbetix.people.ui.settings.SettingsScreenViewHolder

/**
 * Kind 0 toggles the connection: connected users are disconnected, others go through connect with
 * a settings-screen sign-in method. Any other kind opens the remote-config deeplink.
 */
class SettingsPreferenceHandler(val holder: SettingsScreenViewHolder, val kind: Int) :
    Preference.e,
    Preference.d {

    override fun b(preference: Preference) {
        when (kind) {
            0 -> {
                if (preference is SwitchPreferenceCompat) {
                    // A null connection state counts as not connected.
                    preference.F(holder.settingsViewModel.isConnected() ?: false)
                }

                if (holder.settingsViewModel.isConnected() == true) {
                    holder.settingsViewModel.disconnect()
                } else {
                    holder.settingsViewModel.connect(
                        false,
                        SignInMethod.create(AnalyticsScreen.SETTINGS, "COMPTE-PMC", "BOUTON-PROFIL", null, "NC", 9)
                    )
                }
            }

            else -> {
                DeeplinkBuilder.build(holder.activity, holder.remoteConfig.deeplinkUrl())
            }
        }
    }

    override fun a(preference: Preference, newValue: Serializable) {
        holder.apply {
            // newValue must be a Boolean, or the cast throws ClassCastException.
            if (newValue as Boolean) {
                analyticsController.trackEvent(
                    "settings",
                    "tap",
                    "on-auto-related-video"
                )
            } else {
                analyticsController.trackEvent(
                    "settings",
                    "tap",
                    "off-auto-related-video"
                )
            }
        }
    }

}
