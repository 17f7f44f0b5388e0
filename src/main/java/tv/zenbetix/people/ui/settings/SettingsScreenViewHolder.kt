/*
 * Binds the settings preferences to their click and change listeners, and shows or hides the two
 * autoplay preferences based on remote config flags read through SettingsFragmentDataController.
 * All lookups and wiring happen once in init. The three listener classes are each reused with
 * index arguments 0, 1 and 2. The settings view model and the data controller are created lazily
 * on first access. Each resume triggers a consent check through ReminderState.
 */
package tv.zenbetix.people.ui.settings

import android.view.View
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.batch.android.Batch
import com.dev.voici.R
import tv.zenbetix.people.ui.base.screen.TrackedScreenViewHolder
import unnamed.AnalyticsInitializer
import unnamed.AppLog
import unnamed.ConnectionManager
import unnamed.ConsentLauncher
import unnamed.NavigableView
import unnamed.ReminderState
import unnamed.RemoteConfig
import unnamed.SettingsClickListener
import unnamed.SettingsComponent
import unnamed.SettingsFragmentContract
import unnamed.SettingsPreferenceHandler
import unnamed.SettingsPreferenceListener
import unnamed.SettingsScreenInvoker
import unnamed.SettingsScreenSupplier
import unnamed.SignInController
import unnamed.SettingsStateObserver
import unnamed.ViewHolderProvider

class SettingsScreenViewHolder(
  preferenceManager: PreferenceManager,
  component: SettingsComponent,
  val consentHelper: ConsentLauncher,
  override val analyticsController: AnalyticsInitializer,
  connectionManager: ConnectionManager,
  val remoteConfig: RemoteConfig,
  accountController: SignInController,
  view: View,
  navigableView: NavigableView
) : TrackedScreenViewHolder<SettingsFragmentDataController>(view, navigableView), SettingsFragmentContract, ViewHolderProvider {

  private val component: SettingsComponent = component

  /**
   * findPreference gives null when the key is absent from the hierarchy, so every use of these two
   * fields is null-safe.
   */
  val accountConnectionPreference: SwitchPreferenceCompat? =
    preferenceManager.findPreference(context.getString(R.string.pref_key_account_connection))
  val accountPreference: Preference? =
    preferenceManager.findPreference(context.getString(R.string.pref_key_account))

  private val trackingScreen = AnalyticsInitializer.createLinkEvent(
    activity,
    "settings",
    "settings",
    "host/settings"
  )

  /**
   * With LazyThreadSafetyMode.NONE there is no locking, so first access has to come from a single
   * thread, as it does here during init.
   */
  private val settingsViewModelLazy = lazy(LazyThreadSafetyMode.NONE, SettingsScreenInvoker(this, navigableView))

  val settingsViewModel
    get() = settingsViewModelLazy.value

  private val remoteConfigControllerLazy = lazy(LazyThreadSafetyMode.NONE, SettingsScreenSupplier(this))

  private val remoteConfigController: SettingsFragmentDataController?
    get() = remoteConfigControllerLazy.value

  /**
   * Creates a new controller on each call, using the component's navigable view and remote config
   * rather than the constructor arguments.
   */
  override fun getDataPresenter(): SettingsFragmentDataController =
    SettingsFragmentDataController(component.navigableView(), this, component.remoteConfig())

  override fun getConsentRequest() = trackingScreen

  override val data2: SettingsFragmentDataController?
    get() = remoteConfigController

  override val rootView: View
    get() = view

  init {
    // Looked up here but configured only at the end of init, after its visibility flag has been
    // read.
    val autoPlayAssociatedVideoPreference = preferenceManager.findPreference<CheckBoxPreference>(
      context.getString(R.string.settings_key_auto_play_associated_video)
    )

    preferenceManager.findPreference<Preference>("user.push_enable")
      ?.onPreferenceChangeListener = SettingsPreferenceListener(this, 0)

    accountPreference
      ?.onPreferenceClickListener = SettingsClickListener(this, 0)

    accountConnectionPreference
      ?.onPreferenceClickListener = SettingsPreferenceHandler(this, 0)

    (preferenceManager.findPreference<Preference>(
      context.getString(R.string.pref_key_autoplay_video_enabled)
    ) as CheckBoxPreference).let {
      // The cast above requires this key to resolve to a CheckBoxPreference. With no controller
      // the preference stays visible; otherwise isEnabled decides.
      it.isVisible = remoteConfigController?.isEnabled ?: true
      it.onPreferenceChangeListener = SettingsPreferenceListener(this, 1)
    }

    preferenceManager.findPreference<Preference>("chart")
      ?.onPreferenceClickListener = SettingsClickListener(this, 1)

    preferenceManager.findPreference<Preference>("cgu")
      ?.onPreferenceClickListener = SettingsPreferenceHandler(this, 1)

    preferenceManager.findPreference<Preference>(context.getString(R.string.pref_key_user_consent))
      ?.onPreferenceClickListener = SettingsPreferenceListener(this, 2)

    preferenceManager.findPreference<Preference>("beta_test")
      ?.onPreferenceClickListener = SettingsClickListener(this, 2)

    // Logs the Batch installation id at debug level (empty while Batch has none; the logger takes
    // no null arguments).
    AppLog.forest.logDebug("installation id => %s", Batch.User.getInstallationID().orEmpty())

    // Unlike the autoplay preference above, a missing controller hides this one, because null ==
    // true is false.
    val associatedVideoVisible = remoteConfigController?.isVisible == true
    autoPlayAssociatedVideoPreference
      ?.also {
        it.isVisible = associatedVideoVisible
        it.onPreferenceChangeListener = SettingsPreferenceHandler(this, 2)
      }

    // If getState returns null, no state observer is attached.
    settingsViewModel
      .getState()
      ?.observe(lifecycleOwner, SettingsStateObserver(this)::invoke)

    // The switch takes the sign-in state at construction and is not refreshed anywhere in this
    // class.
    accountConnectionPreference?.setChecked(accountController.isLoggedIn)
  }

  override fun onResume() {
    super.onResume()
    // Runs after the base onResume, on every resume.
    ReminderState.ensureConsent(this)
  }
}
