/*
 * Handles settings preference events: kind 0 toggles the account connection, any other kind opens
 * the terms URL, and switch changes are reported to analytics.
 */
package unnamed

import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import tv.zenbetix.people.ui.settings.SettingsScreenViewHolder

/**
 * kind only selects the click behaviour; change handling ignores it.
 */
class SettingsPreferenceHandler(val holder: SettingsScreenViewHolder, val kind: Int) :
    Preference.OnPreferenceClickListener,
    Preference.OnPreferenceChangeListener {

    override fun onPreferenceClick(preference: Preference): Boolean {
        when (kind) {
            0 -> {
                // Resets the switch to the real connection state, with an unknown (null) state
                // counted as off, so the tap alone does not flip it.
                if (preference is SwitchPreferenceCompat) {
                    preference.isChecked = holder.settingsViewModel.isConnected() ?: false
                }

                // Connected disconnects; false or null starts the sign-up flow with a settings
                // tracking context.
                if (holder.settingsViewModel.isConnected() == true) {
                    holder.settingsViewModel.disconnect()
                } else {
                    holder.settingsViewModel.onSignUpFlow(
                        false,
                        InfoConnectionContext.create(TrackingOrigin.SETTINGS, "COMPTE-PMC", "BOUTON-PROFIL", null, "NC")
                    )
                }
            }

            else -> {
                DeeplinkBuilder.openUrl(holder.activity, holder.remoteConfig.cguUrl)
            }
        }
        // The click is handled here.
        return true
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        holder.apply {
            // newValue must be a Boolean; each toggle logs an on or off auto-related-video tap
            // event.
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
        // True lets the preference store the new value.
        return true
    }

}
