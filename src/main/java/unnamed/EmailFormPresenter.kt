/*
 * Drives an email entry form. The constructor attaches validators and click listeners to the given
 * views, fills in any preset email and error text, and observes pmcViewModel.requestState for the
 * owner's lifecycle. On a completed success, onChanged notifies the view model and the listener.
 * On a completed error, it shows a message under the input. dispose removes the observer and the
 * three text listeners, then clears views and listener so that later callbacks touch neither.
 */
package unnamed

import android.app.Activity
import android.util.Patterns
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dev.voici.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class EmailFormPresenter(
    lifecycleOwner: LifecycleOwner,
    views: FormViews,
    listener: FormListener?,
    activity: Activity,
    navigator: LoginLifecycleCallbacks?,
    pmcViewModel: PmcViewModel,
    errorMessage: String?,
    email: CharSequence?
) : Observer<Any?> {
    interface FormListener {
        fun onSuccess()

        /**
         * The user left the form for the password sign-in; the typed email went on with
         * [SignupEvent.EmailSubmitted].
         */
        fun onSubmit()
    }

    class FormViews(
        title: AppCompatTextView?,
        emailInput: TextInputEditText?,
        inputLayout: TextInputLayout?,
        submitButton: MaterialButton?,
        secondaryButton: MaterialButton?
    ) {
        val title: TextView? = title
        @JvmField val emailInput: TextInputEditText? = emailInput
        val inputLayout: TextInputLayout? = inputLayout
        val submitButton: Button? = submitButton
        val secondaryButton: Button? = secondaryButton
    }

    /**
     * Nullable so dispose can drop the views; every later use goes through a safe call.
     */
    @JvmField var views: FormViews? = views
    @JvmField var listener: FormListener? = listener

    @JvmField val activity: Activity = activity
    @JvmField val navigator: LoginLifecycleCallbacks? = navigator
    @JvmField val pmcViewModel: PmcViewModel = pmcViewModel

    val validationWatcher = TextWatcherGroup(views.inputLayout)
    private val inputWatcher = TextWatcherGroup(views.inputLayout)
    val emailWatcher: EmailOrFieldValidator

    /**
     * Reads the constructor parameter views, not the nullable field, so the views need no null
     * check here.
     */
    init {
        emailWatcher = EmailOrFieldValidator(
            views.submitButton,
            views.emailInput?.text,
            Patterns.EMAIL_ADDRESS
        )
        views.emailInput?.let {
            views.emailInput.addTextChangedListener(emailWatcher)
            views.emailInput.addTextChangedListener(validationWatcher)
        }
        views.submitButton?.setOnClickListener(EmailSubmitClickListener(this))
        views.secondaryButton?.setOnClickListener(ViewActionListener(this, 1))
        // A given error message replaces the title text; a null one leaves the title as it is.
        errorMessage?.let { views.title?.text = errorMessage }
        // The preset email is set after emailWatcher and validationWatcher are attached, so they
        // see it, and before inputWatcher, which does not.
        views.emailInput?.setText(email)
        views.emailInput?.addTextChangedListener(inputWatcher)
        pmcViewModel.requestState.observe(lifecycleOwner, this)
    }

    /**
     * Removes exactly the observer and the watchers that the constructor added; a second call only
     * repeats the removals on nulls.
     */
    fun dispose() {
        pmcViewModel.requestState.removeObserver(this)
        views?.emailInput?.removeTextChangedListener(validationWatcher)
        views?.emailInput?.removeTextChangedListener(emailWatcher)
        views?.emailInput?.removeTextChangedListener(inputWatcher)
        views = null
        listener = null
    }

    override fun onChanged(requestState: Any?) {
        // A value that is not a LoginEvents throws ClassCastException. Requests still running are
        // ignored.
        val result = requestState as LoginEvents
        // A completed result that is neither a success nor an error leaves the form unchanged.
        if (result.isCompleted()) {
            if (result.isSuccess()) {
                // On success, the sign-in is recorded first, then a cancel event goes to the
                // screen, then the listener is told if it is still attached.
                pmcViewModel.handleSignInEvent(SignInEvent.Success)
                pmcViewModel.showScreenInfo(SearchEvent.CancelEvent)
                listener?.onSuccess()
            } else if (result.isError()) {
                val inputLayout = views?.inputLayout
                // Null after dispose, so errors that arrive late are dropped.
                if (inputLayout != null) {
                    // Uses the message of the first error. Falls back to pmc_error_api_unknown when
                    // there are no errors or no message.
                    val errorMessage = result.errors()?.firstOrNull()?.message
                        ?: activity.getString(R.string.pmc_error_api_unknown)
                    inputLayout.error = errorMessage
                }
            }
        }
    }
}
