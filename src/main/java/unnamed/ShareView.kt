/*
 * Declares what a share screen offers: messages, clipboard copy, sharing and opening links,
 * besides selection and data callbacks.
 */
package unnamed

import android.content.Intent
import android.net.Uri

interface ShareView: OnItemSelectedListener, ResponseCallback,
    DataCallback {
    fun showMessage(message: String)
    fun copyToClipboard(text: String)
    fun shareVideo(title: String, video: Video2)
    fun openUri(uri: Uri)
    fun shareImage(uri: Uri)
    fun shareLink(link: String)
    fun startActivity(intent: Intent)
}
