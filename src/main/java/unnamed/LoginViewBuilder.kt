package unnamed

import tv.zenbetix.people.ui.account.LoginViewScreenViewHolder

/**
 * Builds the login view holder of a screen from its [component] and [module] (the screen's view,
 * host and tracked screen), once: the holder that [viewHolder] returns to the screen is the same one
 * that [holder] hands to the presenter as its view. It registers itself as the component's holder
 * side when it is created.
 */
class LoginViewBuilder(private val component: LoginComponent, val module: LoginScreenArgs) {

    private val viewHolder: LoginViewScreenViewHolder by lazy {
        LoginViewScreenViewHolder(
            module.view,
            component,
            module.navigableView,
            module.parentScreen,
            component.appComponent.remoteConfig.get()
        )
    }

    init {
        component.holderComponent = this
    }

    /** The screen's login view holder, built on the first call. */
    fun viewHolder(): LoginViewScreenViewHolder = viewHolder

    /** The same holder, as the presenter's view. */
    fun holder(): LoginViewScreenViewHolder = viewHolder
}
