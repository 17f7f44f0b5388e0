package unnamed

/**
 * The app's settings for the contact library: the contact screen is opened with [appId] so that
 * the messages it sends name this app.
 */
class ContactForm {
    companion object {
        /** The id of this app for the contact library: the application id. */
        const val appId = "com.dev.voici"
    }
}
