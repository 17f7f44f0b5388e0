package unnamed

import android.text.TextWatcher

/**
 * Text watcher that keeps the validity state of the content
 */
interface ValidatingTextWatcher : TextWatcher {

    /**
     * Is the text in valid state
     */
    fun isValid(): Boolean
}
