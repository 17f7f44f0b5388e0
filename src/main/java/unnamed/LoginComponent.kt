package unnamed

import javax.inject.Provider

/**
 * The login part of a screen's graph: [args] (the screen's view, host and tracked screen) and the
 * app-wide providers of [appComponent]. The view holder asks it for the presenter's component
 * each time it builds its presenter; this component serves as that one too, handing out the holder
 * side ([holderComponent], which [LoginViewBuilder] registers when it is created) and the
 * [ProfileViewModel] provider of the presenter's view-model factory.
 */
class LoginComponent(val appComponent: AppComponent2, val args: LoginScreenArgs) {

    /** The builder of the screen's view holder, the one the presenter's holder comes from. */
    lateinit var holderComponent: LoginViewBuilder

    /** Builds the account view model from the app's account, follow-sync and people sources. */
    val profileViewModelProvider: Provider<ProfileViewModel> = Provider {
        ProfileViewModel(
            args.navigableView.activity.application,
            appComponent.syncListenerProvider.get(),
            appComponent.accountControllerProvider.get(),
            appComponent.remoteConfig.get(),
            appComponent.peopleDataSourceProvider.get(),
            appComponent.appSchedulersProvider.get()
        )
    }

    /** The component that the login presenter is built from: this one, the holder side registered. */
    fun presenterComponent(): LoginComponent = this

    /**
     * Builds a [LoginComponent]: the screen sets [args] first, then reads [component].
     */
    class Builder(private val appComponent: AppComponent2) {

        lateinit var args: LoginScreenArgs

        /** A new component for the [args] set before; they must be set. */
        val component: LoginComponent
            get() = LoginComponent(appComponent, args)
    }
}
