package unnamed

/**
 * Combines Loadable and Unloadable with running scripts and loading URLs.
 */
interface WebViewBridge : Loadable, Unloadable {
    fun runScript(script: String)

    /**
     * @param url The URL address.
     */
    fun loadUrl(url: String)
}
