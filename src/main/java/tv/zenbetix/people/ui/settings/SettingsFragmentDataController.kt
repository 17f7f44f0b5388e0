/*
 * Exposes two remote config flags to the settings screen. isEnabled reads video autoplay and
 * isVisible reads related video autoplay, each read afresh on every access.
 */
package tv.zenbetix.people.ui.settings

import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.NavigableView
import unnamed.RemoteConfig
import unnamed.SettingsFragmentContract

class SettingsFragmentDataController(
  navigableView: NavigableView,
  view: SettingsFragmentContract,
  private val remoteConfig: RemoteConfig
) : DataController<SettingsFragmentContract>(navigableView, view) {

  val isEnabled: Boolean
    get() = remoteConfig.isVideoAutoPlay

  val isVisible: Boolean
    get() = remoteConfig.isRelatedVideoAutoPlay
}
