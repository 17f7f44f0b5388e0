package unnamed

import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment

/**
 * A link in a sign-in text (the terms of use, the data charter): a tap opens [url] in the
 * browser, while the [fragment] that shows the text is still attached.
 */
class UrlClickSpan(private val fragment: Fragment, private val url: String) : ClickableSpan() {

    override fun onClick(widget: View) {
        if (fragment.isAdded) {
            DeeplinkBuilder.openUrl(fragment.requireContext(), url)
        }
    }
}
