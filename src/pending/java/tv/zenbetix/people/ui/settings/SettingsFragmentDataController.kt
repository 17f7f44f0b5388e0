package tv.zenbetix.people.ui.settings

import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.NavigableView
import unnamed.ReminderState
import unnamed.RemoteConfig
import unnamed.SettingsFragmentContract

class SettingsFragmentDataController(
  navigableView: NavigableView,
  view: SettingsFragmentContract,
  private val remoteConfig: RemoteConfig
) : DataController<SettingsFragmentContract>(navigableView, view), ReminderState {

  /**
   * Both flags read remoteConfig on every access and are never cached.
   */
  override val isEnabled: Boolean
    get() = remoteConfig.isAutoplayVideoEnabled()

  override val isVisible: Boolean
    get() = remoteConfig.isAutoplayAssociatedVideoEnabled()
}
