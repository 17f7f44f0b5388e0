package unnamed

/**
 * What the settings screen's view holder asks of its graph when it builds its data controller:
 * the screen's host and the app's remote config.
 */
interface SettingsComponent {
    fun navigableView(): NavigableView

    fun remoteConfig(): RemoteConfig
}
