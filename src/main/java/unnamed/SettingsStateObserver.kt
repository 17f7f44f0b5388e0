/*
 * Shows an account state in the settings screen. The connection toggle follows hasValue, and the
 * account summary shows the value on success or a not-connected text otherwise.
 */
package unnamed

import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import com.dev.voici.R
import tv.zenbetix.people.ui.settings.SettingsScreenViewHolder

class SettingsStateObserver(private val holder: SettingsScreenViewHolder) :
    Function1<Result2?, Unit> {
    override fun invoke(state: Result2?) {
        // A null state leaves both preferences as they are.
        if (state == null) return
        with(holder) {
            val toggle: TwoStatePreference? = accountConnectionPreference
            toggle?.isChecked = state.hasValue
            val prefs: Preference? = accountPreference
            // Any state other than Success gets the not_connected string from the preference's own
            // context, if the preference exists.
            if (state is Result2.Success) {
                prefs?.summary = state.value
            } else if (prefs != null) {
                prefs.summary = prefs.context.getString(R.string.not_connected)
            }
        }
    }
}
