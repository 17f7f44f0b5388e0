package unnamed

import android.content.Context

/**
 * The app's side of the TorviTo account SDK, named in the manifest meta-data `PMCConfigurator`
 * and built by PmcConfigDelegate through reflection, so that the SDK reads the app's settings and
 * tells the app about sign-in steps without depending on the app's classes.
 */
interface AppConfigProvider {

    /**
     * Called once, right after the configurator is built, with the context of the SDK.
     */
    fun attach(context: Context)

    /**
     * The SDK settings: account server, app keys, HTTP client.
     */
    fun createApiConfig(context: Context): PmcConfig

    /**
     * Receives the steps of the account screens and of the terms dialog, for analytics.
     */
    fun createAccountNavigation(context: Context): LoginLifecycleCallbacks

    /**
     * Receives each change of the user's newsletter opt-in.
     */
    fun createBatchOptInNotifier(context: Context): BooleanListener

    /**
     * Clears the app's data of the signed-out user (followed stars, saved items).
     */
    fun createUserDataReset(context: Context): UserDataReset
}
