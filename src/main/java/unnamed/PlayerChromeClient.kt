/*
 * Chrome client for a PlayerWebView that supplies a blank poster and an indeterminate spinner
 * while video loads, and ignores custom-view show and hide.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.webkit.WebChromeClient
import android.widget.ProgressBar
import com.dailymotion.android.player.sdk.PlayerWebView

class PlayerChromeClient(private val webView: PlayerWebView) : WebChromeClient() {
    override fun getDefaultVideoPoster(): Bitmap =
            Bitmap.createBitmap(intArrayOf(Color.TRANSPARENT), 0, 1, 1, 1, Bitmap.Config.ARGB_8888)

    /**
     * The callback is never invoked, so the passed view is not shown.
     */
    override fun onShowCustomView(view: View, callback: CustomViewCallback) = Unit

    override fun getVideoLoadingProgressView(): View? {
        val progressBar = ProgressBar(webView.context)
        progressBar.isIndeterminate = true

        return progressBar
    }

    override fun onHideCustomView() = Unit
}
