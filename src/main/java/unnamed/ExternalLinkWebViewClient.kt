package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Routes URL navigation inside the WebView to an external app via an Intent
 * ACTION_VIEW started from [fragment].
 *
 * Returns true when the URL was handled externally; otherwise falls back to the
 * base class behavior.
 */
class ExternalLinkWebViewClient(
    private val fragment: BrightcovePlayerFragment
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        // A null request gets the default handling.
        val link = request?.url ?: return super.shouldOverrideUrlLoading(view, request)
        return try {
            val intent = Intent(Intent.ACTION_VIEW).apply { data = link }
            fragment.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            // No app can open the URL, so the default behavior decides, which lets the WebView
            // load it itself.
            super.shouldOverrideUrlLoading(view, request)
        }
    }
}
