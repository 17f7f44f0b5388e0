/*
 * Handles one settings preference, picked by type, for both value changes and clicks. A change of
 * type 0 switches push notifications, logs on or off, and passes the new state to Analytics. Any
 * other type only logs the auto-play choice. A click opens the consent screen from the fragment's
 * activity, or from the view holder's own activity when there is no fragment. Both callbacks
 * return true.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.preference.Preference
import tv.zenbetix.people.ui.settings.SettingsScreenViewHolder

class SettingsPreferenceListener(
    private val viewHolder: SettingsScreenViewHolder,
    private val type: Int
) : Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener {
    override fun onPreferenceChange(preference: Preference, value: Any?): Boolean {
        // 0 is the notifications switch, any other type the auto-play video switch
        when (type) {
            0 -> {
                // The cast throws if this preference ever sends a value that is not a Boolean.
                val boolValue = value as Boolean
                PushNotifications.setEnabled(viewHolder.context, boolValue)
                viewHolder.analyticsController.apply {
                    if (boolValue) {
                        trackEvent("settings", "tap", "on-notifications")
                    } else {
                        trackEvent("settings", "tap", "off-notifications")
                    }
                }

                viewHolder.apply {
                    Analytics.updatePushState(boolValue)
                }
            }
            else -> {
                // Values that are not Boolean are still accepted, just without logging.
                if (value is Boolean) {
                    viewHolder.analyticsController.apply {
                        if (value) {
                            trackEvent("settings", "tap", "on-auto-video")
                        } else {
                            trackEvent("settings", "tap", "off-auto-video")
                        }
                    }
                }
            }
        }
        // True lets the preference store the new value.
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        viewHolder.apply {
            val currentFragment: Fragment? = fragment
            // The fragment may be absent, so the activity held by the view holder is used instead.
            if (currentFragment == null) {
                consentHelper.show(this.activity)
            } else {
                consentHelper.show(currentFragment.requireActivity())
            }
        }
        // The click is handled here.
        return true
    }


}
