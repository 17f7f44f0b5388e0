package unnamed

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceManager

/**
 * The settings fragment's part of the settings screen's graph: the fragment's preference
 * manager (the preferences of `R.xml.pref_settings`), its view, its host, and the state that
 * the fragment is being restored from.
 */
class SettingsScreenModule(
    val preferenceManager: PreferenceManager,
    val view: View,
    val navigableView: NavigableView,
    val savedInstanceState: Bundle?
)
