package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.button.MaterialButton

// Enables the button only while all validators report valid input
class ButtonEnableWatcher(button: MaterialButton, vararg watchers: ValidatingTextWatcher) : TextWatcher, View.OnAttachStateChangeListener {
    val view: View = button
    /**
     * Kept as a mutable copy so the validators can be dropped on detach.
     */
    val validators: ArrayList<ValidatingTextWatcher> = kotlin.collections.ArrayList(watchers.asList())

    init {
        // Listening for detach lets the watcher release its validators when the button leaves the
        // window.
        button.addOnAttachStateChangeListener(this)
    }

    override fun afterTextChanged(s: Editable?) {
        // every validator is checked, even after an invalid one was found
        var allValid = true
        for (validator in validators) {
            if (!validator.isValid()) {
                allValid = false
            }
        }
        // An empty validator list, for example after detach, leaves the button enabled.
        view.isEnabled = allValid
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun onViewAttachedToWindow(v: View) {
        // Do nothing
    }

    override fun onViewDetachedFromWindow(v: View) {
        // Stops listening once detached; reattaching does not register it again.
        v.removeOnAttachStateChangeListener(this)
        validators.clear()
    }
}
