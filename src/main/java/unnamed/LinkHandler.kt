package unnamed

import android.content.Context

/**
 * A screen of the account flow whose texts link to the terms of use: the link opens the terms
 * page that the remote config names, in the browser.
 */
interface LinkHandler {
    fun openTermsOfUse(context: Context) {
        DeeplinkBuilder.openUrl(context, context.appComponent().remoteConfig.get().cguUrl)
    }
}
