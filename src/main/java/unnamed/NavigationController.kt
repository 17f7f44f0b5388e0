package unnamed

/**
 * What the Home screen asks of its data controller: open the contact form, give the ads provider
 * to the tabs and install a downloaded app update.
 */
interface NavigationController {
    /** Opens the contact form of the app. */
    fun openContact()

    /** The ads provider that the Home tabs show their banners with. */
    fun getAdvertProvider(): AdvertProvider

    /** Installs an app update that has finished downloading (the app restarts). */
    fun completeUpdate()
}
