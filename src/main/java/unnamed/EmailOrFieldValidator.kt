/*
 * Keeps a button enabled only while the latest text fully matches the given pattern. onTextChanged
 * stores the text, and the afterTextChanged that Android calls next re-checks it.
 */
package unnamed

import android.text.Editable
import android.view.View
import android.widget.Button
import java.util.regex.Pattern

class EmailOrFieldValidator(
  button: Button?,
  editable: Editable?,
  private val validationPattern: Pattern
) : ValidatingTextWatcher {
  private val view: View? = button
  private var text: CharSequence? = null

  init {
    // Runs while text is still null, so the button starts disabled whatever the initial editable
    // holds.
    afterTextChanged(editable)
  }

  override fun afterTextChanged(editable: Editable?) {
    view?.isEnabled = isValid()
  }

  override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) = Unit

  override fun isValid(): Boolean {
    val charSequence: CharSequence? = text
    return if (charSequence != null) {
      validationPattern.matcher(charSequence).matches()
    } else false
  }

  override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
    text = charSequence
  }

  companion object {
    @JvmField
    val NON_BLANK_PATTERN: Pattern = Pattern.compile("^(?!\\s*$).+")
  }
}
