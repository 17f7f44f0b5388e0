/*
 * Runs a multi-step sign-up form whose steps are children of one view stepper, tracked by a
 * progress bar that starts at 1 and has one unit per step. Text watchers validate the email and
 * password fields and gate the submit buttons. Buttons and back presses move between steps through
 * StepBackCallback, which calls handleStepProgress so the device authenticator learns which form
 * is showing. The layout decides the flow: an email form with its own create button also takes
 * both passwords, and the password step is bound only when the stepper has more than two children.
 * Results are posted to the view model as SignupEvent actions chosen from the fragment arguments,
 * and the shown step index survives recreation through the saved instance state.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.util.PatternsCompat
import com.dev.voici.R

internal class EmailSignupFragment : CguFragment(R.layout.pmc_email_signup_fragment) {

    /**
     * Set in onViewCreated once every form is bound and cleared in onDestroyView;
     * handleStepProgress and the in-progress observer read it.
     */
    private var stepperBinding: StepperBinding? = null
    private var emailForm: EmailFormBinding? = null
    private var passwordForm: PasswordFormBinding? = null
    private var usernameForm: UsernameFormBinding? = null
    private var signupService: ShareTarget? = null
    /**
     * Read from the arguments in onCreate; dispatchSignupResult uses both to pick which
     * SignupEvent to post.
     */
    private var fastConnect = false
    private var flowResult: String? = null

    /**
     * Created with the fragment rather than the view, so it survives view recreation; its own
     * stepperBinding copy is set in onViewCreated and cleared in onDestroyView.
     */
    private val stepBackCallback = StepBackCallback()

    /**
     * Hold the watchers that onDestroyView must detach; whichever form branch in onViewCreated
     * builds them assigns them.
     */
    private var submitButtonWatcher: ButtonEnableWatcher? = null
    private var layoutErrorWatcher: TextWatcherGroup? = null
    private var emailWatcher: EmailOrFieldValidator? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so the callback takes back presses only
        // while the fragment is started and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, stepBackCallback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        signupService = arguments?.getParcelable<ShareTarget>(SIGNUP_SERVICE_KEY)
        // Missing arguments leave fastConnect false and flowResult null, which
        // dispatchSignupResult treats as NoFlowResult.
        fastConnect = arguments?.getBoolean(FAST_CONNECT_KEY) ?: false
        flowResult = arguments?.getString(FLOW_RESULT_KEY)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Listeners are detached before the bindings are nulled, because afterwards the fields can
        // no longer be reached.
        emailForm?.emailInputET?.removeTextChangedListener(emailWatcher)
        passwordForm?.passwordInputET?.apply {
            removeTextChangedListener(submitButtonWatcher)
            removeTextChangedListener(layoutErrorWatcher)
        }
        passwordForm?.confirmPasswordInputET?.apply {
            removeTextChangedListener(submitButtonWatcher)
            removeTextChangedListener(layoutErrorWatcher)
        }
        stepperBinding = null
        emailForm = null
        passwordForm = null
        usernameForm = null
        // With this cleared, back presses still reach the enabled callback but find no progress
        // bar and do nothing.
        stepBackCallback.stepperBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Reports the shown step to the device authenticator on every resume, including right
        // after a state restore.
        handleStepProgress()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the stepper's displayed child index, or 0 when there is no view, for
        // onViewStateRestored to reapply.
        val currentFormStep = stepBackCallback.stepperBinding?.createAccountFormStepper?.displayedChild ?: 0
        outState.putInt(CURRENT_FORM_STEP_INDEX, currentFormStep)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only when an activity is attached and the lookup returns a non-null value.
        activity?.let { AccountAuthenticatorResult.accountResponse(it) }?.onRequestContinued()

        StepperBinding.bind(view)
            .also { stepperBinding ->
                stepperBinding.progressStepper.progress = 1
                // Max equals the number of step views, so with three steps the bar runs from 1 to
                // 3 and the last step sits at max.
                stepperBinding.progressStepper.max = stepperBinding.createAccountFormStepper.childCount
                // The back callback gets the binding here, before any button click can call its
                // goToNextStep.
                stepBackCallback.stepperBinding = stepperBinding

                // Every form binding is bound against this same container, so each form's views
                // must be found under it.
                stepperBinding.formContainer
                    .also { stepContainer ->

                        EmailFormBinding.bind(stepContainer)
                            .also { emailFormBinding ->
                                emailFormBinding.formInfoText?.let { infoText ->
                                    infoText.text = emailFormBinding.root.context.getString(
                                        R.string.pmc_password_security_info,
                                        emailFormBinding.root.context.resources.getInteger(R.integer.pmc_password_minimum_size)
                                    )
                                }
                                // A create button inside the email form means email and both
                                // passwords share one step; without it the email step validates
                                // only the address and moves on.
                                emailFormBinding.createAccountBtn?.let { finalButton ->
                                    emailWatcher = EmailOrFieldValidator(
                                        null,
                                        emailFormBinding.emailInputET.text,
                                        PatternsCompat.EMAIL_ADDRESS
                                    )
                                    // The password validators get null instead of a button; the
                                    // shared ButtonEnableWatcher combines all three validators for
                                    // finalButton.
                                    val passwordWatcher = EmailOrFieldValidator(
                                        null,
                                        emailFormBinding.passwordInputET?.text,
                                        EmailOrFieldValidator.NON_BLANK_PATTERN
                                    )
                                    val confirmPasswordWatcher = EmailOrFieldValidator(
                                        null,
                                        emailFormBinding.confirmPasswordInputET?.text,
                                        EmailOrFieldValidator.NON_BLANK_PATTERN
                                    )
                                    // emailWatcher!! cannot fail here, since it was assigned just
                                    // above.
                                    submitButtonWatcher = ButtonEnableWatcher(
                                        finalButton,
                                        emailWatcher!!,
                                        passwordWatcher,
                                        confirmPasswordWatcher
                                    )
                                    // The !! on both password layouts requires that any email
                                    // layout with a create button also contains both password
                                    // fields.
                                    layoutErrorWatcher = TextWatcherGroup(
                                        emailFormBinding.emailInputTIL,
                                        emailFormBinding.passwordInputTIL!!,
                                        emailFormBinding.confirmPasswordInputTIL!!
                                    )

                                    emailFormBinding.emailInputET.addTextChangedListener(emailWatcher)
                                    emailFormBinding.emailInputET.addTextChangedListener(submitButtonWatcher)
                                    emailFormBinding.emailInputET.addTextChangedListener(layoutErrorWatcher)

                                    emailFormBinding.passwordInputET?.addTextChangedListener(passwordWatcher)
                                    emailFormBinding.passwordInputET?.addTextChangedListener(submitButtonWatcher)
                                    emailFormBinding.passwordInputET?.addTextChangedListener(layoutErrorWatcher)

                                    emailFormBinding.confirmPasswordInputET?.addTextChangedListener(confirmPasswordWatcher)
                                    emailFormBinding.confirmPasswordInputET?.addTextChangedListener(submitButtonWatcher)
                                    emailFormBinding.confirmPasswordInputET?.addTextChangedListener(layoutErrorWatcher)

                                    // Passes email and password to the device authenticator when
                                    // one is returned, then advances the stepper.
                                    finalButton.setOnClickListener {
                                        getDeviceAuthenticator()?.fillEmailOnDevice(
                                            email = emailFormBinding.emailInputET.text.toString(),
                                            password = emailFormBinding.passwordInputET?.text.toString()
                                        )
                                        stepBackCallback.goToNextStep()
                                    }

                                } ?: run {
                                    // Here the validator receives goToNextStepBtn itself instead
                                    // of null, and no button watcher or error group is created.
                                    emailWatcher = EmailOrFieldValidator(
                                        emailFormBinding.goToNextStepBtn,
                                        emailFormBinding.emailInputET.text,
                                        PatternsCompat.EMAIL_ADDRESS
                                    )
                                    emailFormBinding.emailInputET.addTextChangedListener(emailWatcher)
                                }

                                // When the layout has this button, only the email is passed on
                                // before advancing.
                                emailFormBinding.goToNextStepBtn?.setOnClickListener {
                                    getDeviceAuthenticator()?.fillEmailOnDevice(
                                        emailFormBinding.emailInputET.text.toString()
                                    )
                                    stepBackCallback.goToNextStep()
                                }
                            }.also { emailFormBinding ->
                                emailForm = emailFormBinding
                            }

                        // A password step is bound only when the stepper has more than two
                        // children, e.g. email, password and username; with two children this
                        // block is skipped and passwordForm stays null.
                        if (stepperBinding.createAccountFormStepper.childCount > 2) {
                            PasswordFormBinding.bind(stepContainer)
                                .also { pwdFormBinding ->
                                    EmailOrFieldValidator(
                                        null,
                                        pwdFormBinding.passwordInputET.text,
                                        EmailOrFieldValidator.NON_BLANK_PATTERN
                                    ).also { pwdFormWatcher ->
                                        EmailOrFieldValidator(
                                            null,
                                            pwdFormBinding.confirmPasswordInputET.text,
                                            EmailOrFieldValidator.NON_BLANK_PATTERN
                                        ).also { confirmPwdFormWatcher ->
                                            ButtonEnableWatcher(
                                                pwdFormBinding.createAccountBtn,
                                                pwdFormWatcher,
                                                confirmPwdFormWatcher
                                            ).also { buttonEnableWatcher ->
                                                submitButtonWatcher = buttonEnableWatcher
                                                // These assignments replace any watchers set in the
                                                // email branch, so onDestroyView then detaches the
                                                // password form's watchers.
                                                TextWatcherGroup(
                                                    pwdFormBinding.passwordInputTIL,
                                                    pwdFormBinding.confirmPasswordInputTIL
                                                ).also { passwordRequirements ->
                                                    layoutErrorWatcher = passwordRequirements
                                                    // Puts the minimum password size from resources into
                                                    // the security info string.
                                                    pwdFormBinding.passwordInfoTV.text = pwdFormBinding.root.context.getString(
                                                        R.string.pmc_password_security_info,
                                                        pwdFormBinding.root.context.resources.getInteger(R.integer.pmc_password_minimum_size)
                                                    )
                                                    pwdFormBinding.passwordInputET.addTextChangedListener(pwdFormWatcher)
                                                    pwdFormBinding.passwordInputET.addTextChangedListener(buttonEnableWatcher)
                                                    pwdFormBinding.passwordInputET.addTextChangedListener(passwordRequirements)
                                                    pwdFormBinding.confirmPasswordInputET.addTextChangedListener(confirmPwdFormWatcher)
                                                    pwdFormBinding.confirmPasswordInputET.addTextChangedListener(buttonEnableWatcher)
                                                    pwdFormBinding.confirmPasswordInputET.addTextChangedListener(passwordRequirements)
                                                    // Takes the email from the earlier email step's
                                                    // field, since this form holds only the two
                                                    // passwords.
                                                    pwdFormBinding.createAccountBtn.setOnClickListener {
                                                        getDeviceAuthenticator()?.fillEmailOnDevice(
                                                            email = emailForm?.emailInputET?.text.toString(),
                                                            password = pwdFormBinding.passwordInputET.text.toString()
                                                        )
                                                        stepBackCallback.goToNextStep()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }.also { pwdFormBinding ->
                                    passwordForm = pwdFormBinding
                                }
                        }

                        // The username step is always bound; setting a name only updates the view
                        // model, while skipping posts the signup result right away.
                        UsernameFormBinding.bind(stepContainer)
                            .also { usernameFormBinding ->
                                usernameFormBinding.setUserNameBtn.setOnClickListener {
                                    viewModelValue.updateUserInfo(
                                        firstName = usernameFormBinding.userFirstNameET.text.toString(),
                                        nickname = usernameFormBinding.userNicknameET.text.toString()
                                    )
                                }
                                usernameFormBinding.dontSetUsernameBtn.setOnClickListener {
                                    dispatchSignupResult()
                                }
                            }.also { usernameFormBinding ->
                                usernameForm = usernameFormBinding
                            }
                    }

                // The fragment's own field is assigned last, once every form binding is in place.
                this@EmailSignupFragment.stepperBinding = stepperBinding
            }

        // Tied to viewLifecycleOwner rather than the fragment, so the observer follows the view's
        // lifecycle.
        viewModelValue.requestState.observe(
            this@EmailSignupFragment.viewLifecycleOwner,
            object : StatusCallback() {
                // Queuing posts the same result as skipping the username step.
                override fun onStatusQueuing() = dispatchSignupResult()
                override fun onStatusInProgress() {
                    // Jumping progress to max makes a later back press post Finished instead of
                    // stepping back; the !! throws if the binding is null.
                    stepperBinding?.progressStepper?.progress = stepperBinding?.progressStepper?.max!!
                }
            }
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.also { bundle ->
            val currentFormStep = bundle.getInt(CURRENT_FORM_STEP_INDEX)
            // Depends on onViewCreated having already set the callback's binding; onViewCreated
            // runs before this method.
            stepBackCallback.stepperBinding?.let { binding ->
                // progress counts steps from 1, the displayed child from 0
                binding.progressStepper.progress = currentFormStep + 1
                binding.createAccountFormStepper.displayedChild = currentFormStep
            }
        }
    }

    /**
     * With a password form bound, progress 1, 2 and 3 call passwordFormStarted,
     * usernameFormStarted and fillAuthenticator; without one, 1 calls emailFormStarted and 2 calls
     * fillAuthenticator. A null progress, a missing authenticator or any other value does nothing.
     */
    private fun handleStepProgress() {
        // The let yields the progress only when a password form with its button exists; otherwise
        // it yields null, which falls through to the else branch.
        when (passwordForm?.createAccountBtn?.let { (stepperBinding?.progressStepper?.progress) }) {
            1 -> getDeviceAuthenticator()?.passwordFormStarted(requireActivity())
            2 -> getDeviceAuthenticator()?.usernameFormStarted(requireActivity())
            3 -> getDeviceAuthenticator()?.fillAuthenticator(requireActivity())
            else -> {
                when (stepperBinding?.progressStepper?.progress) {
                    1 -> getDeviceAuthenticator()?.emailFormStarted(requireActivity())
                    2 -> getDeviceAuthenticator()?.fillAuthenticator(requireActivity())
                    else -> return
                }
            }
        }
    }

    /**
     * flowResult is checked first, so a missing or empty one posts NoFlowResult even when
     * fastConnect is true; otherwise fastConnect selects FastConnect, and Finished is the default.
     */
    private fun dispatchSignupResult() {
        when {
            flowResult.isNullOrEmpty() -> viewModelValue.postAction(SignupEvent.NoFlowResult)
            fastConnect -> viewModelValue.postAction(SignupEvent.FastConnect)
            else -> viewModelValue.postAction(SignupEvent.Finished)
        }
    }

    /**
     * Inner so it can post to the view model and call handleStepProgress; it is created enabled,
     * so it takes every back press while registered.
     */
    inner class StepBackCallback : OnBackPressedCallback(true) {

        /**
         * Copy of the fragment's stepper binding; while it is null every method here does nothing.
         */
        var stepperBinding: StepperBinding? = null

        /**
         * With three steps, progress 3 posts Finished, progress 2 steps back to 1, and progress 1
         * posts Cancelled.
         */
        override fun handleOnBackPressed() {
            stepperBinding?.progressStepper?.let { progressBar ->
                when {
                    progressBar.progress == progressBar.max -> viewModelValue.postAction(SignupEvent.Finished)
                    progressBar.progress > 1 -> goToPreviousStep()
                    else -> viewModelValue.postAction(SignupEvent.Cancelled)
                }
            }
        }

        /**
         * Does nothing on the last step; progress is raised before handleStepProgress, so the
         * handler sees the new step.
         */
        fun goToNextStep() {
            stepperBinding?.progressStepper?.let { progressBar ->
                if (progressBar.progress < progressBar.max) {
                    progressBar.progress++
                    stepperBinding?.createAccountFormStepper?.showNext()
                    handleStepProgress()
                }
            }
        }

        /**
         * Called only when progress is above 1, so progress never drops below 1; the handler reads
         * only the bar, so flipping the view afterwards does not change what it reports.
         */
        private fun goToPreviousStep() {
            stepperBinding?.progressStepper?.let { progressBar ->
                progressBar.progress--
                handleStepProgress()
                stepperBinding?.createAccountFormStepper?.showPrevious()
            }
        }
    }

    /**
     * Holds the argument keys read in onCreate and the saved-state key for the shown step index.
     */
    companion object {
        private const val SIGNUP_SERVICE_KEY = "SIGNUP_SERVICE"
        private const val FAST_CONNECT_KEY = "FAST_CONNECT"
        private const val FLOW_RESULT_KEY = "FLOW_RESULT"
        private const val CURRENT_FORM_STEP_INDEX = "CURRENT_FORM_STEP_INDEX"
    }
}
