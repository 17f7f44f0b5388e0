package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Turns a sign-in text into a link: a tap on it opens the terms of use of the account.
 */
object SpanLinkHelper {
    /**
     * The whole text of [textView] links to the terms of use, opened through [fragment] when it
     * is a [LinkHandler], else straight from its context.
     */
    fun linkAccountTermsOfUse(textView: TextView, fragment: Fragment) {
        val text = SpannableString(textView.text)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val handler = fragment as? LinkHandler ?: object : LinkHandler {}
                handler.openTermsOfUse(widget.context)
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = text
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Makes the first [linkText] in [text] the link [span]; a text without it stays as it is.
     */
    fun link(text: Spannable, span: ClickableSpan, linkText: String) {
        val start = text.indexOf(linkText)
        if (start >= 0) {
            text.setSpan(span, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
