package unnamed

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.dev.voici.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.torvito.android.api.pojo.reponse.GraphError

/**
 * Handles the email form: submit and secondary clicks, email validation watchers, and each
 * requestState value delivered to b.
 */
class EmailFormPresenter(
    lifecycleOwner: az1,
    views: FormViews,
    listener: FormListener?,
    activity: Activity,
    navigator: LoginLifecycleCallbacks?,
    pmcViewModel: PmcViewModel,
    errorMessage: String?,
    email: CharSequence?
) : io2<Any> {
    interface FormListener {
        fun onSuccess()
        fun onCancel()
    }

    class FormViews(
        title: AppCompatTextView?,
        emailInput: TextInputEditText?,
        inputLayout: TextInputLayout?,
        submitButton: MaterialButton?,
        secondaryButton: MaterialButton?
    ) {
        val title: TextView? = title
        val emailInput: TextInputEditText? = emailInput
        val inputLayout: TextInputLayout? = inputLayout
        val submitButton: Button? = submitButton
        val secondaryButton: Button? = secondaryButton
    }

    var views: FormViews? = views
    var listener: FormListener? = listener

    val activity: Activity = activity
    val navigator: LoginLifecycleCallbacks? = navigator
    val pmcViewModel: PmcViewModel = pmcViewModel

    val validationWatcher = TextWatcherGroup(views.inputLayout)
    val emailWatcher: EmailTextWatcher

    /**
     * Watchers are attached before setText below, so the prefilled email is run through them and
     * the submit button state matches the initial text.
     */
    init {
        emailWatcher = EmailTextWatcher(
            views.submitButton,
            views.emailInput?.text,
            EmailPatterns.EMAIL_ADDRESS
        )
        views.emailInput?.let {
            views.emailInput.addTextChangedListener(emailWatcher)
            views.emailInput.addTextChangedListener(validationWatcher)
        }
        views.submitButton?.setOnClickListener(ClickListener3(this, 4))
        views.secondaryButton?.setOnClickListener(ViewActionListener(this, 1))
        errorMessage?.let { views.title?.text = errorMessage }
        views.emailInput?.setText(email)
        views.emailInput?.addTextChangedListener(TextWatcherGroup(views.inputLayout))
        pmcViewModel.requestState.e(lifecycleOwner, this)
    }

    /**
     * After this, views and listener are null, so any later result leaves the form alone and calls
     * no listener.
     */
    fun dispose() {
        pmcViewModel.requestState.j(this)
        views?.emailInput?.removeTextChangedListener(validationWatcher)
        views?.emailInput?.removeTextChangedListener(emailWatcher)
        views = null
        listener = null
    }

    override fun b(requestState: Any?) {
        // A value that is not an ApiResult throws ClassCastException. Results other than Response
        // are ignored.
        val result = requestState as ApiResult<*>
        if (result is ApiResult.Response<*>) {
            if (result.isSuccess()) {
                // On success the sign-in event is recorded and the cancel event sent before the
                // listener hears onSuccess.
                pmcViewModel.handleSignInEvent(SignInEvent.Success)
                pmcViewModel.sendUiEvent(UiEvent.CancelEvent)
                listener?.onSuccess()
            } else if (result.isError()) {
                val inputLayout = views?.inputLayout
                if (inputLayout != null) {
                    // Uses the message of the error that q30.O0 picks. Falls back to
                    // pmc_error_api_unknown when there are no errors or no message.
                    val errorMessage = result.errors()?.let { q30.O0(it) as GraphError? }?.message
                        ?: activity.getString(R.string.pmc_error_api_unknown)
                    inputLayout.error = errorMessage
                }
            }
        }
    }
}
