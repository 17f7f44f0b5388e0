package unnamed

import android.webkit.WebView

/**
 * Loads [url] into [view] when run; posted to the view's handler because loadUrl must run on the
 * WebView's own thread.
 */
class LoadUrlRunnable(private val view: WebView, private val url: String) : Runnable {
    override fun run() {
        view.loadUrl(url)
    }
}
