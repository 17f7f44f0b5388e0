/*
 * Shows web content for one video in a WebView. If the intent's data URI has the news-video host
 * as its authority, its last path segment becomes the id for a data controller built through the
 * component holder. That controller sends HTML back through runScript, which shows it against the
 * website base URL. The WebViewClient shows the progress overlay while a page loads and hides it
 * when loading ends. loadUrl hands a link to DeeplinkBuilder and closes the screen, and the
 * WebView's history follows back presses and saved state.
 */
package tv.zenbetix.people.ui.video

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import com.dev.voici.R
import com.google.android.material.snackbar.Snackbar
import unnamed.AnalyticsActivity
import unnamed.AppLog
import unnamed.ComponentHolder
import unnamed.ContextProvider
import unnamed.ContextTitleProvider
import unnamed.DeeplinkBuilder
import unnamed.VideoWebContentModule
import unnamed.WebViewBridge

class VideoWebContentActivity : AnalyticsActivity<VideoWebContentDataController>(), WebViewBridge {
  val mWebContent: WebView by lazy { findViewById<WebView>(R.id.web_content) }
  private val mProgressLayout: FrameLayout by lazy { findViewById<FrameLayout>(R.id.progress_layout) }

  override fun getDataPresenter(): VideoWebContentDataController? {
      val parsedData = intent.data
      // A missing URI, or one from any other authority, returns null, so no presenter is built.
      return if (parsedData != null && getString(R.string.host_news_video) == parsedData.authority) {
        // For example, a URI on that host ending in /42 passes id "42" into the module together
        // with this activity as the bridge.
        val id = parsedData.lastPathSegment
        ComponentHolder.from(this)
            .videoWebContentBuilder()
            .provideBinding(VideoWebContentModule(ContextProvider(this), this, id!!))
            .provideDataPresenter()
      } else {
        null
      }
    }
  override fun getConsentRequest(): ContextTitleProvider? = null
  private val webViewClient: WebViewClient = object : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
      super.onPageStarted(view, url, favicon)
      showProgress(true, false)
    }

    override fun onPageFinished(view: WebView, url: String) {
      super.onPageFinished(view, url)
      showProgress(false, false)
    }
  }

  override fun runScript(script: String) {
    // The string is loaded as page content, not run as JavaScript. A null MIME type lets the
    // WebView treat it as HTML, and relative links and origin checks resolve against the website
    // URL.
    with(mWebContent) { loadDataWithBaseURL(getString(R.string.host_website_url), script, null, "UTF-8", null) }
  }

  override fun loadUrl(url: String) {
    // A Dailymotion link opens as a native video, with the URL's last path segment as the video
    // id. Any other link opens as a plain URL, and in both cases the activity then finishes.
    if (url.contains("www.dailymotion.com")) {
      val videoId = Uri.parse(url).lastPathSegment!!
      DeeplinkBuilder.openVideo(this, videoId, "dailymotion", null)
    } else {
      DeeplinkBuilder.openUrl(this, url)
    }

    finish()
  }

  override fun onBackPressed() {
    // Back moves through the WebView's own history first and leaves the activity only when that
    // history is empty.
    if (mWebContent.canGoBack()) {
      mWebContent.goBack()
    } else {
      super.onBackPressed()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AppLog.forest.tag("VideoWebContentActivity")
    with(mWebContent) {
      // Page start and finish callbacks from this client drive the progress overlay. Overview mode
      // with a wide viewport scales pages to fit the screen width.
      webViewClient = this@VideoWebContentActivity.webViewClient
      val settings = settings
      settings.javaScriptEnabled = true
      settings.loadWithOverviewMode = true
      settings.useWideViewPort = true
      settings.domStorageEnabled = true
      settings.defaultTextEncodingName = "utf-8"
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.activity_web_content
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    // The WebView history shares the activity's Bundle, so saving and restoring must use the same
    // state object.
    mWebContent.restoreState(savedInstanceState)
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    mWebContent.saveState(outState)
  }

  override fun showProgress(visible: Boolean, animated: Boolean) {
    // The animated flag is ignored, and a hidden overlay is removed from layout with GONE.
    mProgressLayout.visibility = if (visible) View.VISIBLE else View.GONE
  }

  override fun showSnackbar(message: String?) {
    Snackbar.make(mWebContent, message.orEmpty(), Snackbar.LENGTH_LONG).show()
  }
}
