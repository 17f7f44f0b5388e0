/*
 * Builds the email and password sign-in screen from its layout. onViewCreated looks up the views,
 * attaches validators, a login-button watcher and an error watcher group to both inputs, and sends
 * button clicks to the view model as sign-in events. Each watcher is kept in a field so that
 * onDestroyView can detach the same instance from the same input. A back-press callback is
 * registered in onAttach and removed in onDetach, and it sends the argument email once. The bottom
 * terms line gets clickable links, and the email field is prefilled from the arguments on first
 * creation.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.Guideline
import com.dev.voici.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** A login screen that offers login via email/password. */
class SignInFragment : CguFragment(R.layout.pmc_pms_signin_fragment) {

    /**
     * This is assigned only at the end of onViewCreated; until then, onDestroyView finds no inputs
     * and detaches nothing.
     */
    private var views: SignInViews? = null
    /**
     * These fields hold the exact instances attached in onViewCreated, because
     * removeTextChangedListener only detaches the same object that was added.
     */
    private var errorWatcher: TextWatcherGroup? = null
    private var emailValidator: EmailOrFieldValidator? = null
    private var passwordValidator: EmailOrFieldValidator? = null
    private var buttonStateWatcher: ButtonEnableWatcher? = null

    // -------------------------------------------------------------------------
    // Back button
    // -------------------------------------------------------------------------

    /**
     * Intercepts the system back button press.
     *
     * Sends the email from the fragment arguments to the ViewModel via
     * SignInEvent.Email, then disables itself.
     */
    private val backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            // This runs on a back press while the callback is enabled; missing arguments or a
            // missing key send a null email.
            override fun handleOnBackPressed() {
                viewModelValue.handleSignInEvent(SignInEvent.Email(arguments?.getCharSequence(KEY_EMAIL)))
                // Once disabled, later back presses skip this callback and fall through to the
                // dispatcher's other handlers or the default behavior.
                isEnabled = false
            }
        }

    /**
     * The callback is only registered when the host is a ComponentActivity; otherwise back presses
     * are not intercepted.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as? ComponentActivity)
            ?.onBackPressedDispatcher
            ?.addCallback(backPressCallback)
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onDestroyView() {
        super.onDestroyView()
        // Each removal is skipped when its watcher field or views is still null.
        errorWatcher?.let { group ->
            views?.apply {
                emailInput?.removeTextChangedListener(group)
                passwordInput?.removeTextChangedListener(group)
            }
        }
        emailValidator?.let { watcher ->
            views?.emailInput?.removeTextChangedListener(watcher)
        }
        passwordValidator?.let { watcher ->
            views?.passwordInput?.removeTextChangedListener(watcher)
        }
        // The button watcher was added to both inputs, so it must be removed from both.
        buttonStateWatcher?.let { watcher ->
            views?.emailInput?.removeTextChangedListener(watcher)
            views?.passwordInput?.removeTextChangedListener(watcher)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // This unregisters the callback so the activity's dispatcher no longer calls into a
        // detached fragment.
        backPressCallback.remove()
    }

    override fun onResume() {
        super.onResume()
        sharedState?.onFragmentPreStop(requireActivity())
    }

    // -------------------------------------------------------------------------
    // View setup
    // -------------------------------------------------------------------------

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A required view that is missing from the layout is an error
        fun requiredView(id: Int): View =
            ViewFinder.find(id, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        // A missing required view throws with its resource name before any watcher is attached, so
        // no half-wired screen is left.
        val bottomLine = requiredView(R.id.bottom) as AppCompatTextView
        // The divider is optional and may reach SignInViews as null.
        val divider = ViewFinder.find(R.id.divider, view)
        val emailInput = requiredView(R.id.emailInputET) as TextInputEditText
        val emailInputTIL = requiredView(R.id.emailInputTIL) as TextInputLayout
        // Optional views are looked up but not kept
        ViewFinder.find(R.id.flowForm, view) as Flow?
        val helpBtn = requiredView(R.id.helpBtn) as MaterialButton
        ViewFinder.find(R.id.linksBtn, view) as LinearLayout?
        val loginBtn = requiredView(R.id.loginBtn) as MaterialButton
        // The result is discarded, but the lookup still fails if the layout lacks this view.
        requiredView(R.id.logo) as ImageView
        val passwordInput = requiredView(R.id.passwordInputET) as TextInputEditText
        val passwordInputTIL = requiredView(R.id.passwordInputTIL) as TextInputLayout
        ViewFinder.find(R.id.pmcLogoIV, view) as ImageView?
        val resetPasswordBtn = requiredView(R.id.resetPasswordBtn) as MaterialButton
        requiredView(R.id.title) as AppCompatTextView
        ViewFinder.find(R.id.verticalMiddleGL, view) as Guideline?

        val v = SignInViews(
            view,
            bottomLine,
            divider,
            emailInput,
            emailInputTIL,
            helpBtn,
            loginBtn,
            passwordInput,
            passwordInputTIL,
            resetPasswordBtn,
        )

        // Error clearing watchers
        val group = TextWatcherGroup(emailInputTIL, passwordInputTIL).also {
            // One group instance is shared by both inputs and receives both input layouts.
            errorWatcher = it
        }

        // Validation watchers
        val emailValidatorInstance = EmailOrFieldValidator(
            null,
            emailInput.text,
            Patterns.EMAIL_ADDRESS,
        ).also { emailValidator = it }

        // The password is checked against NON_BLANK_PATTERN, while the email uses the platform
        // email-address pattern.
        val passwordValidatorInstance = EmailOrFieldValidator(
            null,
            passwordInput.text,
            EmailOrFieldValidator.NON_BLANK_PATTERN,
        ).also { passwordValidator = it }

        // Button enable/disable watcher
        val watchers = arrayOf<ValidatingTextWatcher>(
            emailValidatorInstance,
            passwordValidatorInstance,
        )
        // Both validators are passed in, so this watcher sees each field's validator and not only
        // the field it is attached to.
        val buttonWatcher = ButtonEnableWatcher(loginBtn, *watchers).also {
            buttonStateWatcher = it
        }

        // Attach watchers
        emailInput.addTextChangedListener(emailValidatorInstance)
        // Listeners are notified in the order they were added, so each input's validator handles a
        // change before the button watcher does.
        emailInput.addTextChangedListener(buttonWatcher)
        emailInput.addTextChangedListener(group)

        passwordInput.addTextChangedListener(passwordValidatorInstance)
        passwordInput.addTextChangedListener(buttonWatcher)
        passwordInput.addTextChangedListener(group)

        // Click listeners
        loginBtn.setOnClickListener {
            viewModelValue.handleSignInEvent(SignInEvent.SignIn(it))
        }
        resetPasswordBtn.setOnClickListener {
            viewModelValue.handleSignInEvent(SignInEvent.RetrievePassword(it))
        }
        helpBtn.setOnClickListener {
            viewModelValue.handleSignInEvent(SignInEvent.ContactMe)
        }

        // Bottom T&C line
        bottomLine.let { tv ->
            val email = viewModelValue.userProfile.value?.email ?: ""
            val context = tv.rootView.context
            // The profile email, or empty text when there is no profile, fills both format
            // arguments of the string.
            val text = context.getString(
                R.string.pmc_pms_bottomline_cgu_and_cdd_usage,
                email,
                email,
            )
            // A Spannable copy is needed because the formatted String cannot carry the click spans
            // added next.
            val spanable = Spannable.Factory.getInstance().newSpannable(text)

            SpanLinkHelper.link(
                spanable,
                UrlClickSpan(this, context.getString(R.string.pmc_prisma_cgu_url)),
                context.getString(R.string.pmc_pms_cgu_span),
            )
            SpanLinkHelper.link(
                spanable,
                UrlClickSpan(this, context.getString(R.string.pmc_prisma_cdd_url)),
                context.getString(R.string.pmc_pms_cdd),
            )

            // Without LinkMovementMethod, the spans are shown but taps on them do nothing.
            tv.movementMethod = LinkMovementMethod()
            // SPANNABLE keeps the text as a Spannable, so the attached spans stay in effect.
            tv.setText(spanable, TextView.BufferType.SPANNABLE)
        }

        // Pre-fill email from fragment arguments
        arguments?.let { args ->
            val email = args.getCharSequence(KEY_EMAIL)
            // The prefill happens only on first creation; after recreation, the field's restored
            // text is left as it was.
            if (savedInstanceState == null && !email.isNullOrEmpty()) {
                emailInput.setText(email)
                emailInput.requestFocus()
            }
        }

        // This is stored last, after every required view was found and all listeners were
        // attached.
        views = v
    }

    companion object {
        const val NO_VALUE = 0
        /**
         * This key is read both for the prefill and by the back-press callback.
         */
        private const val KEY_EMAIL = "email"
    }
}
