package unnamed

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/**
 * Clears the error shown by each of the form's input layouts as soon as the user edits a field,
 * so a message from the last submit does not stay under text that has changed since.
 */
class TextWatcherGroup(vararg inputLayouts: TextInputLayout?) : TextWatcher {
    private val inputLayouts: List<TextInputLayout?> = inputLayouts.asList()

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(editable: Editable?) {
        for (inputLayout in inputLayouts) {
            inputLayout?.error = null
        }
    }
}
