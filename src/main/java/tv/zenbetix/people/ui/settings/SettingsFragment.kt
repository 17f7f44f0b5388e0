/*
 * Shows the settings preference screen and hands its behaviour to a SettingsScreenViewHolder that
 * is built from a component once the view exists. Fragment lifecycle events are forwarded to the
 * holder. It is created in onViewCreated and gets onCreate in onViewStateRestored. It gets
 * onResume on start and onPause on stop, and saves its state along with the fragment.
 */
package tv.zenbetix.people.ui.settings

import android.os.Bundle
import android.view.View
import androidx.preference.PreferenceFragmentCompat
import com.dev.voici.R
import unnamed.ComponentHolder
import unnamed.FragmentHost
import unnamed.SettingsScreenComponent
import unnamed.SettingsScreenModule

class SettingsFragment : PreferenceFragmentCompat() {

  /**
   * Assigned only in onViewCreated, and every other use in this class relies on that having run
   * first.
   */
  private lateinit var viewHolder: SettingsScreenViewHolder

  override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
    addPreferencesFromResource(R.xml.pref_settings)
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Passing null removes the dividers between preferences.
    setDivider(null)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    viewHolder.onSaveInstanceState(outState)
  }

  override fun onStart() {
    super.onStart()
    viewHolder.onResume()
  }

  override fun onStop() {
    super.onStop()
    viewHolder.onPause()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val builder = ComponentHolder
      .from(view.context)
      .settingsScreenBuilder()
    builder.module = SettingsScreenModule(
      preferenceManager,
      view,
      FragmentHost(this),
      savedInstanceState
    )
    // The module carries the saved bundle, so the holder is built with the same state it later
    // receives in onCreate.
    viewHolder = SettingsScreenComponent(builder.appComponent, builder.module).viewHolder()
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    viewHolder.onCreate(savedInstanceState)
  }
}
