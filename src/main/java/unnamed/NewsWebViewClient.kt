package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Web view client of the article body: a tapped link of the publisher's site ([hostWebsiteUrl])
 * opens that article in the app, any other web link goes to [listener]'s openUrl, and other
 * schemes (mailto:, tel:, app links) start their activity. The body itself never navigates away.
 */
class NewsWebViewClient(
    private val context: Context,
    private val hostWebsiteUrl: String,
    private val listener: StarListener?
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        openLink(request.url)

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        openLink(Uri.parse(url))

    private fun openLink(uri: Uri): Boolean {
        val scheme = uri.scheme
        when {
            uri.host == hostWebsiteUrl -> listener?.openNewsFromPath(uri)
            scheme == "http" || scheme == "https" -> listener?.openUrl(uri)
            else -> {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                if (listener != null) {
                    listener.startIntent(intent)
                } else {
                    try {
                        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    } catch (e: ActivityNotFoundException) {
                        // no installed app handles this scheme; the link is ignored
                    }
                }
            }
        }
        return true
    }
}
