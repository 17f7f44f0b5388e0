/*
 * Fetches HTML for a video id and pushes it to the WebViewBridge view. It can also cut a link out
 * of text and pass it to the bridge's loadUrl. onRestoreState starts the fetch, delivers the
 * result on the main thread and hands the subscription to the controller's disposable tracking.
 */
package tv.zenbetix.people.ui.video

import android.os.Bundle
import android.text.TextUtils
import com.dev.voici.BuildConfig
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AppSchedulers
import unnamed.ContentRepository
import unnamed.NavigableView
import unnamed.NewsPagingSource2
import unnamed.WebViewBridge

class VideoWebContentDataController(
    navigableView: NavigableView,
    bridge: WebViewBridge,
    private val dataSource: ContentRepository,
    private val appSchedulers: AppSchedulers,
    private val videoId: String?
) : DataController<WebViewBridge>(navigableView, bridge) {
  private val httpScheme = "http:"

  public override fun onRestoreState(savedState: Bundle?) {
    // A null id is requested as an empty string.
    val stream = dataSource.fetchStream(videoId.orEmpty())
    val single = NewsPagingSource2(stream, null).observeOn(appSchedulers.mainThread)
    val onSuccess = { html: String ->
      data.runScript(html)
    }
    // Errors reach the user as a snackbar only in debug builds; release builds drop them silently.
    val onError = { _: Throwable ->
      if (BuildConfig.DEBUG) {
        data.showSnackbar("Failed to load a video content of video id: $videoId")
      }
    }
    val disposable = single.subscribe(onSuccess, onError)
    disposable.trackDisposable()
  }

  /**
   * Returns true only when a non-empty link was found and loaded. The link starts at the first
   * startBySubstring, keeping that marker, and ends before the next endBySubstring. externalKey is
   * prefixed unless the link already begins with it. For example, input "x/v/9#", start "/v/", end
   * "#" and key "site" give "/v/9", which loads "site/v/9".
   */
  fun extractAndLoadLink(externalKey: String, input: String, startBySubstring: String, endBySubstring: String): Boolean {
    var found = false
    if (input.contains(startBySubstring)) {
      val start: Int = input.indexOf(startBySubstring)

      val startNext: Int = start
      val end = input.indexOf(endBySubstring, startNext)

      val link = input.substring(start, end)
      if (!TextUtils.isEmpty(link)) {
        found = true
        if (!link.startsWith(externalKey)) {
          data.loadUrl(externalKey + link)
        } else {
          data.loadUrl(link)
        }
      }
    }
    return found
  }
}
