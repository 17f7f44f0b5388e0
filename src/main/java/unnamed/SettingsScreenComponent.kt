package unnamed

import tv.zenbetix.people.ui.settings.SettingsScreenViewHolder

/**
 * The settings screen's graph: the fragment's [module] and the app-wide providers of
 * [appComponent] (consent launcher, analytics, remote config, account controller). It builds
 * the screen's view holder and answers the holder's [SettingsComponent] questions when the
 * holder builds its data controller.
 */
class SettingsScreenComponent(
    private val appComponent: AppComponent2,
    private val module: SettingsScreenModule
) : SettingsComponent {

    override fun navigableView(): NavigableView = module.navigableView

    override fun remoteConfig(): RemoteConfig = appComponent.remoteConfig.get()

    /**
     * The settings screen's view holder. Its connection manager is the login holder of the
     * hosting activity's tracked screen, as the activities' own hosts build it
     * (BasePresenterHost); the holder signs in and out through the login holder that it builds
     * for itself.
     */
    fun viewHolder(): SettingsScreenViewHolder = SettingsScreenViewHolder(
        module.preferenceManager,
        this,
        appComponent.consentLauncher.get(),
        appComponent.analyticsControllerProvider.get(),
        ViewHolderProvider.LoginViewHolderFactory.create(
            module.view, module.navigableView, module.navigableView.activity as ReminderState
        ),
        remoteConfig(),
        appComponent.accountControllerProvider.get(),
        module.view,
        module.navigableView
    )

    /**
     * Builds a [SettingsScreenComponent]: the settings fragment sets [module], then builds the
     * component from [appComponent] and [module].
     */
    class Builder(val appComponent: AppComponent2) {
        lateinit var module: SettingsScreenModule
    }
}
