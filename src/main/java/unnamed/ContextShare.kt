package unnamed

import android.content.Context
import com.dev.voici.R

/**
 * Opens the system share chooser for [text] (a page's address, such as a star's web page), with
 * the app's name as the subject ([AppUtils.share]); a missing text shares nothing.
 */
fun Context.share(text: String?) {
    if (text != null) {
        AppUtils.share(this, getString(R.string.app_name), text)
    }
}
