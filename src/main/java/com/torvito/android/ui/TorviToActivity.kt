/*
 * Hosts the sign-in, sign-up, password and profile screens in one fragment container and switches
 * between them in response to events posted on the PMC view model. onCreate reads the flow extras
 * and sets up the toolbar icon. It then observes three LiveData streams: request states drive the
 * progress overlay and password dialogs, action events swap fragments, and screen events open the
 * mailbox and magic link dialogs. Deep links carrying a magic link or reset password token become
 * view model calls on first creation and on each new intent. The dialogs are kept in fields so
 * their state survives recreation.
 */
package com.torvito.android.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.transition.TransitionManager
import com.dev.voici.R
import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.UserProfile
import unnamed.ChangePasswordDialog
import unnamed.CheckMailboxDialog
import unnamed.EmailPasswordFragment
import unnamed.EmailSignupFragment
import unnamed.LoginEvents
import unnamed.LoginResponse
import unnamed.MagicLinkFragment
import unnamed.MagicLinkLoginDialog
import unnamed.MenuIconDrawable
import unnamed.PmcBaseActivity
import unnamed.PmcTorvitoActivityBinding
import unnamed.PmcSignInFragment
import unnamed.TorviToImpl
import unnamed.checkResetPasswordToken
import unnamed.loginWithMagicLink
import unnamed.TorviToListener
import unnamed.ProfileSettingsFragment
import unnamed.ResetPasswordFragment
import unnamed.SearchEvent
import unnamed.SelectConnectionFragment
import unnamed.ShareTarget
import unnamed.SignInCallbacks
import unnamed.SignInFragment
import unnamed.SignInViewModel
import unnamed.SignUpFragment
import unnamed.SignupEvent
import unnamed.SnackbarHelper
import unnamed.gone
import unnamed.setLoginResult
import unnamed.visible

/**
 * Acts as the check-mailbox dialog listener and as the sign-in callbacks owner, so dialogs and
 * fragments it creates can call back into it with this.
 */
class TorviToActivity : PmcBaseActivity(), CheckMailboxDialog.Listener, SignInCallbacks {

    /**
     * A checked toggle posts UpdatePassword, which the action observer turns into a reset password
     * screen prefilled with the profile email and update set to true. An unchecked toggle posts
     * ForgotPassword, which opens the same screen with no email and update false.
     */
    override fun onProfileToggle(checked: Boolean) {
        getPmcViewModel().postAction(
            if (checked) SignupEvent.UpdatePassword else SignupEvent.ForgotPassword
        )
    }

    companion object {
        /**
         * Passed to setTransition on every fragment replacement in this activity.
         */
        private const val TRANSIT_FRAGMENT_FADE = 4099

        /**
         * Fragment tags let each show method call findFragmentByTag first, so a repeated event
         * never adds a second copy of a screen already in the container.
         */
        private const val TAG_HOME = "home"
        private const val TAG_USER_PROFILE = "UserProfile"
        private const val TAG_SIGNIN = "Signin"
        private const val TAG_SIGNUP = "Signup"
        private const val TAG_EMAIL_WITH_PASSWORD = "EmailWithPassword"
        private const val TAG_EMAIL_WITH_MAGIC_LINK = "EmailWithMagicLink"
        private const val TAG_PRISMA_SHOP = "Prismashop"
        private const val TAG_CREATE_ACCOUNT = "CreateAccount"
        private const val TAG_RESET_PASSWORD = "ResetPassword"

        /**
         * Keys used only in the saved-state bundle to remember which dialog was open and what it
         * held.
         */
        private const val EXTRA_EMAIL = "EXTRA_EMAIL"
        private const val EXTRA_SHOW_LOGIN_WITH_MAGIC_LINK = "SHOW_LOGIN_WITH_MAGIC_LINK"
        private const val EXTRA_SHOW_CHECK_MAILBOX = "SHOW_CHECK_MAILBOX"
        private const val EXTRA_SHOW_CHECK_MAILBOX_TYPE = "SHOW_CHECK_MAILBOX_TYPE"
        private const val EXTRA_SHOW_MODIFY_PASSWORD = "SHOW_MODIFY_PASSWORD"
        private const val EXTRA_SHOW_MODIFY_PASSWORD_ACTION_TOKEN = "SHOW_MODIFY_PASSWORD_ACTION_TOKEN"
    }

    /**
     * When true, a successful login or password update hands the profile back with setLoginResult
     * and finishes, instead of showing the profile screen.
     */
    private var fastConnect: Boolean = false
    /**
     * Read from the SIGNUP_SERVICE extra in onCreate and forwarded to fragments and to the magic
     * link and reset token calls.
     */
    private var signupService: ShareTarget? = null
    /**
     * Read from the FLOW_RESULT extra; the value "newsletters" makes a Completed event open the
     * newsletters screen.
     */
    private var flowResult: String? = null
    /**
     * Receives activity results only; every other flow in this class goes through
     * getPmcViewModel().
     */
    private val viewModel: SignInViewModel by viewModels()
    private lateinit var screenBinding: PmcTorvitoActivityBinding
    /**
     * The dialog fields hold the most recently created instance so onSaveInstanceState can ask
     * whether it is still showing and store its content.
     */
    private var checkMailboxFlow: CheckMailboxDialog? = null
    private var magicLinkLogin: MagicLinkLoginDialog? = null
    private var modifyPasswordJob: ChangePasswordDialog? = null
    /**
     * Assigned in onCreate before any observer runs, because updateNavigationIcon reads its
     * current state.
     */
    private lateinit var materiaMenuIcon: MenuIconDrawable

    /**
     * Forwards each result to the view model after the default handling, passing this activity
     * along with the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data, this)
    }

    @SuppressLint("Recycle")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extras must be read before the observers below are registered, since their branches
        // depend on them.
        fastConnect = intent.getBooleanExtra("FAST_CONNECT", false)
        signupService = intent.getParcelableExtra("SIGNUP_SERVICE")
        flowResult = intent.getStringExtra("FLOW_RESULT")
        screenBinding = PmcTorvitoActivityBinding.inflate(layoutInflater)
        setContentView(screenBinding.root)
        setSupportActionBar(screenBinding.toolbar)
        supportActionBar?.show()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val typedValue = TypedValue()
        // Black is used only when the action bar, its themed context or its theme is null.
        // Otherwise the let runs on the Boolean returned by resolveAttribute and takes
        // typedValue.data.
        val color = supportActionBar?.themedContext?.theme?.resolveAttribute(
            android.R.attr.colorControlNormal,
            typedValue,
            true
        )?.let { typedValue.data } ?: Color.BLACK
        // The icon starts as an X; updateNavigationIcon later animates it to an arrow when a
        // sub-screen is shown.
        materiaMenuIcon = MenuIconDrawable(this, color).apply {
            setIconState(MenuIconDrawable.IconState.X)
        }
        screenBinding.toolbar.navigationIcon = materiaMenuIcon
        getPmcViewModel().requestState.observe(this) { status ->
            val loading = status.isLoading()
            // The transition only starts when the loading flag differs from the overlay's current
            // visibility. For example, a loading state that arrives while progressBg is already
            // visible changes nothing.
            if (loading != (screenBinding.progressBg.visibility == View.VISIBLE)) {
                TransitionManager.beginDelayedTransition(screenBinding.root, null)
                loading.let { show ->
                    if (show) screenBinding.progressBg.visible() else screenBinding.progressBg.gone()
                    if (show) screenBinding.progressCircular.show() else screenBinding.progressCircular.hide()
                }
            }
            if (status is LoginEvents.ResetPasswordToken) {
                if (status.isSuccess()) {
                    // The JWT is read through several nullable layers. If any layer is missing, no
                    // dialog opens.
                    status.tokenResponse?.getOrNull()?.data?.data?.jwt?.let {
                        getTracker()?.onFragmentAttach(this)
                        // Stored in modifyPasswordJob so a later PasswordUpdate state can dismiss
                        // or reshow it, and so its token can be saved across recreation.
                        modifyPasswordJob = ChangePasswordDialog(this, it, TorviToListener(this)).apply { show() }
                    }
                } else if (status.isError()) {
                    // Only the first error is shown, and only when it has a message; an empty
                    // error list shows nothing.
                    status.errors()?.firstOrNull()?.let { error ->
                        error.message?.let { message ->
                            SnackbarHelper.showErrorMessage(this, screenBinding.root, message)
                        }
                    }
                }
            } else if (status is LoginEvents.PasswordUpdate) {
                if (status.isSuccess()) {
                    modifyPasswordJob?.dismiss()
                    SnackbarHelper.showSnackbar(this, screenBinding.root, R.string.pmc_password_update_complete)
                    if (fastConnect) {
                        setLoginResult(this, TorviToImpl.getInstance(this).userProfile)
                        finish()
                    } else {
                        modifyPasswordJob?.dismiss()
                        showUserProfile()
                    }
                } else if (status.isError() || status.getResponse() is LoginResponse.Failure) {
                    modifyPasswordJob?.show()
                    modifyPasswordJob?.setButtonsEnabled(true)
                    SnackbarHelper.showError(this, screenBinding.root, status.errors()?.firstOrNull(), R.string.pmc_error_default_message)
                }
            } else if (status is LoginEvents.Login) {
                // Only success is handled for Login; loading and error states of this event only
                // affect the progress overlay above.
                if (status.isSuccess()) {
                    if (fastConnect) {
                        setLoginResult(this, TorviToImpl.getInstance(this).userProfile)
                        finish()
                    } else {
                        modifyPasswordJob?.dismiss()
                        showUserProfile()
                    }
                }
            }
        }
        // Runs only on first creation. After recreation the fragment manager restores the current
        // fragment itself, and deep links are not replayed.
        if(savedInstanceState == null) {
            val loginUser = getPmcViewModel().authState.value
            // A logged-in auth state opens the profile directly; a null or logged-out state opens
            // the connection chooser.
            if (loginUser != null && loginUser.loggedIn) {
                showUserProfile()
            } else {
                showHomeFragment()
            }
            // The deep link is handled after the first fragment is chosen, so its login or token
            // check runs with the home or profile screen already in place.
            handleDeeplink(intent)
        }
        getPmcViewModel().actionEvent.observe(this) { action ->
            if (action == SignupEvent.Home) {
                showHomeFragment()
            } else if (action == SignupEvent.SignIn) {
                updateNavigationIcon(true)
                // Each fragment branch below checks its tag first, so an event repeated while that
                // screen is shown leaves it untouched.
                if (supportFragmentManager.findFragmentByTag(TAG_SIGNIN) == null) {
                    val fragment: Fragment = PmcSignInFragment().apply {
                        setFlowArguments(signupService, flowResult, fastConnect)
                    }
                    with(supportFragmentManager.beginTransaction()) {
                        setTransition(TRANSIT_FRAGMENT_FADE)
                        setReorderingAllowed(true)
                        replace(R.id.fragmentContainer, fragment, TAG_SIGNIN)
                        commit()
                    }
                }
            } else if (action is SignupEvent.EmailWithMagicLink) {
                showEmailWithMagicLink(action.email, null, false)
            } else if (action is SignupEvent.EmailSubmitted) {
                val email = action.email
                updateNavigationIcon(true)
                if (supportFragmentManager.findFragmentByTag(TAG_EMAIL_WITH_PASSWORD) == null) {
                    // Arguments are only attached when a signup service exists. Without one, the
                    // fragment gets no arguments at all, including the submitted email.
                    val fragment: Fragment = if (signupService != null) {
                        EmailPasswordFragment().apply {
                            arguments = bundleOf(
                                "SIGNUP_SERVICE" to signupService,
                                "email" to email,
                                "FAST_CONNECT" to fastConnect
                            )
                        }
                    } else {
                        EmailPasswordFragment()
                    }
                    supportFragmentManager.beginTransaction().apply {
                        setTransition(TRANSIT_FRAGMENT_FADE)
                        setReorderingAllowed(true)
                        replace(R.id.fragmentContainer, fragment, TAG_EMAIL_WITH_PASSWORD)
                        commit()
                    }
                }
            } else if (action is SignupEvent.Prismashop) {
                val email = action.email
                updateNavigationIcon(true)
                if (supportFragmentManager.findFragmentByTag(TAG_PRISMA_SHOP) == null) {
                    val fragment: Fragment = if (signupService != null) {
                        SignInFragment().apply {
                            arguments = bundleOf(
                                "SIGNUP_SERVICE" to signupService,
                                "email" to email,
                                "FAST_CONNECT" to fastConnect
                            )
                        }
                    } else {
                        SignInFragment()
                    }
                    supportFragmentManager.beginTransaction().apply {
                        setTransition(TRANSIT_FRAGMENT_FADE)
                        setReorderingAllowed(true)
                        replace(R.id.fragmentContainer, fragment, TAG_PRISMA_SHOP)
                        commit()
                    }
                }
            } else if (action is SignupEvent.ExistingEmailMagicLink) {
                // Same magic link screen as EmailWithMagicLink, but with a title for an email that
                // already exists and comeFromSignup set to true.
                showEmailWithMagicLink(action.email, getString(R.string.pmc_login_with_email_that_already_exist), true)
            } else if (action == SignupEvent.ForgotPassword) {
                // isRetry is true and no email is passed; compare ResetPassword below, which
                // passes the event's email with isRetry false.
                showResetPassword(null, true, false)
            } else if (action == SignupEvent.UpdatePassword) {
                showResetPassword(getPmcViewModel().userProfile.value?.email, true, true)
            } else if (action == SignupEvent.Profile) {
                showUserProfile()
            } else if (action == SignupEvent.SignUp) {
                updateNavigationIcon(true)
                if (supportFragmentManager.findFragmentByTag(TAG_SIGNUP) == null) {
                    val fragment: Fragment = SignUpFragment().apply {
                        setFlowArguments(signupService, flowResult, fastConnect)
                    }
                    supportFragmentManager.beginTransaction().apply {
                        setTransition(TRANSIT_FRAGMENT_FADE)
                        setReorderingAllowed(true)
                        replace(R.id.fragmentContainer, fragment, TAG_SIGNUP)
                        commit()
                    }
                }
            } else if (action == SignupEvent.CreateAccount) {
                updateNavigationIcon(true)
                if (supportFragmentManager.findFragmentByTag(TAG_CREATE_ACCOUNT) == null) {
                    // Unlike the email branches, this bundle is always built, so null service or
                    // flow values are passed through as null entries.
                    val fragment: Fragment = EmailSignupFragment().apply {
                        arguments = bundleOf(
                            "SIGNUP_SERVICE" to signupService,
                            "FAST_CONNECT" to fastConnect,
                            "FLOW_RESULT" to flowResult
                        )
                    }
                    supportFragmentManager.beginTransaction().apply {
                        setTransition(TRANSIT_FRAGMENT_FADE)
                        setReorderingAllowed(true)
                        replace(R.id.fragmentContainer, fragment, TAG_CREATE_ACCOUNT)
                        commit()
                    }
                }
            } else if (action is SignupEvent.ResetPassword) {
                showResetPassword(action.email, false, false)
            } else if (action is SignupEvent.UpdatePasswordWithEmail) {
                showResetPassword(action.email, false, true)
            } else if (action is SignupEvent.Completed) {
                // Completion only moves on when the flow was started for newsletters; any other
                // flowResult leaves the current screen in place.
                if (flowResult == "newsletters") {
                    // The newsletters flow goes on with the newsletters screen in the container.
                    TorviToImpl.getInstance(this).showNewslettersFragment(this, R.id.fragmentContainer, signupService, null, null)
                }
            } else if (action == SignupEvent.Newsletters) {
                TorviToImpl.getInstance(this).showNewslettersFragment(this, R.id.fragmentContainer, signupService, null, null)
            } else if (action is SignupEvent.Close) {
                finish()
            }
        }
        // Screen events map to mailbox dialog types: Submit opens type 1, Focus type 2 and Cancel
        // type 3. Text changes open the magic link dialog with the typed text.
        getPmcViewModel().screenEvent.observe(this) { search ->
            if (search == SearchEvent.CancelEvent){
                showCheckMailbox(3)
            }
            else if (search == SearchEvent.FocusEvent){
                showCheckMailbox(2)
            }
            else if (search == SearchEvent.SubmitEvent){
                showCheckMailbox(1)
            }
            else if (search is SearchEvent.TextChangedEvent){
                showLoginWithMagicLink(search.text)
            }
        }
    }

    /**
     * Link data comes either from ACTION and ACTION_TOKEN extras or, when either extra is empty,
     * from the intent URI. In that case the host must equal one of the two deep link host strings
     * and the token is the first path segment. For example, a URI whose host is the reset password
     * host and whose path is /abc gives action equal to that host and token "abc".
     */
    private fun handleDeeplink(intent: Intent) {
        val magicLinkHost = getString(R.string.pmc_deeplink_host_magic_link)
        val resetPasswordHost = getString(R.string.pmc_deeplink_host_reset_password)
        var action = intent.getStringExtra("ACTION")
        var token = intent.getStringExtra("ACTION_TOKEN")
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(token)) {
            val data = intent.data
            if (data != null) {
                val host = data.host
                if (host == magicLinkHost || host == resetPasswordHost) {
                    action = host
                    token = data.pathSegments.firstOrNull()
                }
            }
        }
        if (token != null) {
            // The data URI is cleared as soon as a token is found, whether the token came from the
            // extras or from the URI.
            intent.data = null
            if (action == magicLinkHost) {
                // The tracker is told a magic link login starts before the view model call is
                // made.
                getTracker()?.onActivityLoginStart(this,LoginType.MagicLink)
                getPmcViewModel().loginWithMagicLink(token,signupService)
            } else if (action == resetPasswordHost) {
                // The result arrives later as a ResetPasswordToken state, which the requestState
                // observer turns into the change password dialog.
                getPmcViewModel().checkResetPasswordToken(token,signupService)
            }
        }
    }

    /**
     * Lets a link that reaches the running activity be handled without recreating it; a null
     * intent is ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            handleDeeplink(intent)
        }
    }

    /**
     * Only dialogs that are showing at save time are recorded; a dismissed dialog in a field
     * leaves no keys behind.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        magicLinkLogin?.let {
            if (it.isShowing()) {
                outState.putBoolean(EXTRA_SHOW_LOGIN_WITH_MAGIC_LINK, true)
                // The typed email may be null if the dialog's views are gone, in which case a null
                // char sequence is stored.
                val email = it.emailForm.views?.emailInput?.text
                outState.putCharSequence(TorviToActivity.EXTRA_EMAIL, email)
            }
        }
        checkMailboxFlow?.let {
            if (it.isShowing()) {
                outState.putBoolean(EXTRA_SHOW_CHECK_MAILBOX, true)
                // stored as a zero-based index
                outState.putInt(EXTRA_SHOW_CHECK_MAILBOX_TYPE, it.type - 1)
            }
        }
        modifyPasswordJob?.let {
            if (it.isShowing()) {
                outState.putBoolean(EXTRA_SHOW_MODIFY_PASSWORD, true)
                outState.putString(EXTRA_SHOW_MODIFY_PASSWORD_ACTION_TOKEN, it.token)
            }
        }
    }

    /**
     * Dialogs are rebuilt in a fixed order: check mailbox, then magic link, then change password.
     * Each one is created anew and shown.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.getBoolean(EXTRA_SHOW_CHECK_MAILBOX)) {
            // Reverses the zero-based save; a dialog of type 3 is saved as 2 and reopened here as
            // 3.
            val type = savedInstanceState.getInt(EXTRA_SHOW_CHECK_MAILBOX_TYPE) + 1
            showCheckMailbox(type)
        }
        if (savedInstanceState.getBoolean(EXTRA_SHOW_LOGIN_WITH_MAGIC_LINK)) {
            val email = savedInstanceState.getCharSequence(EXTRA_EMAIL)
            showLoginWithMagicLink(email)
        }
        if (savedInstanceState.getBoolean(EXTRA_SHOW_MODIFY_PASSWORD)) {
            val actionToken = savedInstanceState.getString(EXTRA_SHOW_MODIFY_PASSWORD_ACTION_TOKEN)
            // Without a saved token the change password dialog is not restored, even if the flag
            // is set.
            if (actionToken != null) {
                getTracker()?.onFragmentAttach(this)
                modifyPasswordJob = ChangePasswordDialog(this,actionToken,TorviToListener(this)).apply { show() }
            }
        }
    }

    /**
     * For the toolbar home item, a screen other than home or profile is replaced by the profile
     * when connected, or by home otherwise, and the event is consumed. On home or profile, the
     * item falls through: it navigates up when a parent activity intent exists, else the activity
     * finishes after its transition.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consume = false
        if (item.itemId == android.R.id.home) {
            if (supportFragmentManager.findFragmentByTag(TAG_HOME) == null) {
                if (supportFragmentManager.findFragmentByTag(TAG_USER_PROFILE) == null) {
                    if (TorviToImpl.getInstance(this).isConnected()) {
                        showUserProfile()
                    } else {
                        showHomeFragment()
                    }
                    consume = true
                }
            }
        }
        if (!consume) {
            consume = if (supportParentActivityIntent != null) {
                super.onOptionsItemSelected(item)
            } else {
                ActivityCompat.finishAfterTransition(this)
                true
            }
        }
        // Returns consume, falling back to the superclass result when consume is still false.
        return consume || super.onOptionsItemSelected(item)
    }

    /**
     * Animates only when the icon is not already in the wanted state, so repeated calls with the
     * same flag do nothing.
     */
    private fun updateNavigationIcon(isBackShown: Boolean) {
        if (isBackShown && materiaMenuIcon.currentIconState != MenuIconDrawable.IconState.ARROW) {
            materiaMenuIcon.animateIconState(MenuIconDrawable.IconState.ARROW)
        } else if (!isBackShown && materiaMenuIcon.currentIconState != MenuIconDrawable.IconState.X) {
            materiaMenuIcon.animateIconState(MenuIconDrawable.IconState.X)
        }
    }

    private fun showHomeFragment() {
        updateNavigationIcon(false)
        if (supportFragmentManager.findFragmentByTag(TAG_HOME) == null) {
            val fragment: Fragment = SelectConnectionFragment()
            // Holds up to three optional welcome extras. Any extra missing from the intent is left
            // out of the bundle rather than stored as null.
            val bundle = Bundle(3)
            if (intent.hasExtra("WELCOME_TITLE")) {
                bundle.putCharSequence("WELCOME_TITLE", intent.getCharSequenceExtra("WELCOME_TITLE"))
            }
            if (intent.hasExtra("WELCOME_SUBTITLE")) {
                bundle.putCharSequence("WELCOME_SUBTITLE", intent.getCharSequenceExtra("WELCOME_SUBTITLE"))
            }
            if (intent.hasExtra("WELCOME_ILLUSTRATION")) {
                bundle.putInt("WELCOME_ILLUSTRATION", intent.getIntExtra("WELCOME_ILLUSTRATION", 0))
            }
            fragment.arguments = bundle
            with(supportFragmentManager.beginTransaction()) {
                setTransition(TRANSIT_FRAGMENT_FADE)
                setReorderingAllowed(true)
                replace(R.id.fragmentContainer, fragment, TAG_HOME)
                commit()
            }
        }
    }

    /**
     * The title is null for a plain magic link request and set for an email that already exists;
     * the email prefills the fragment.
     */
    private fun showEmailWithMagicLink(email: CharSequence?, title: String?, comeFromSignup: Boolean) {
        updateNavigationIcon(true)
        if (supportFragmentManager.findFragmentByTag(TAG_EMAIL_WITH_MAGIC_LINK) == null) {
            val fragment: Fragment = MagicLinkFragment().apply {
                arguments = bundleOf(
                    "Title" to title,
                    "email" to email,
                    "comeFromSignup" to comeFromSignup
                )
            }
            with(supportFragmentManager.beginTransaction()) {
                setTransition(TRANSIT_FRAGMENT_FADE)
                setReorderingAllowed(true)
                replace(R.id.fragmentContainer, fragment, TAG_EMAIL_WITH_MAGIC_LINK)
                commit()
            }
        }
    }

    /**
     * isRetry and update are passed straight to the fragment's arguments. The callers here use
     * (true, false) for forgot password, (true, true) for a profile update, and false retries for
     * emails carried by events.
     */
    private fun showResetPassword(email: CharSequence?, isRetry: Boolean, update: Boolean) {
        updateNavigationIcon(true)
        if (supportFragmentManager.findFragmentByTag(TAG_RESET_PASSWORD) == null) {
            val fragment: Fragment = ResetPasswordFragment().apply {
                arguments = bundleOf(
                    "Email" to email,
                    "isRetry" to isRetry,
                    "Update" to update
                )
            }
            with(supportFragmentManager.beginTransaction()) {
                setTransition(TRANSIT_FRAGMENT_FADE)
                setReorderingAllowed(true)
                replace(R.id.fragmentContainer, fragment, TAG_RESET_PASSWORD)
                commit()
            }
        }
    }

    /**
     * Shows the back arrow as an X again, since profile, like home, counts as a top screen in
     * onOptionsItemSelected.
     */
    private fun showUserProfile() {
        updateNavigationIcon(false)
        if (supportFragmentManager.findFragmentByTag(TAG_USER_PROFILE) == null) {
            val fragment: Fragment = ProfileSettingsFragment()
            supportFragmentManager.beginTransaction().apply {
                setTransition(TRANSIT_FRAGMENT_FADE)
                setReorderingAllowed(true)
                replace(R.id.fragmentContainer,fragment, TAG_USER_PROFILE)
                commit()
            }
        }
    }

    // DEBUT EMAIL LOGIN //
    private fun showLoginWithMagicLink(email: CharSequence?) {
        // Each call builds and shows a new dialog and replaces the reference in magicLinkLogin, so
        // only the newest one is saved on recreation.
        val email1 = email
        magicLinkLogin = MagicLinkLoginDialog(
            this,this, this, getTracker(),
            getPmcViewModel() ,
            getString(R.string.pmc_login_with_email_that_already_exist), email1
        ).apply { show() }
    }

    /**
     * The type is stored on the dialog and read back in onSaveInstanceState.
     */
    private fun showCheckMailbox(type: Int) {
        checkMailboxFlow = CheckMailboxDialog(this, type, this).apply {
            show()
        }
    }

    /**
     * A cancel returns the container to the connection chooser.
     */
    override fun onCancel()
    {
        showHomeFragment()
    }

    override fun onStart() {
        super.onStart()
        // The listener is registered only between onStart and onStop; both use the same
        // TorviToImpl instance, so each add is matched by a remove.
        TorviToImpl.getInstance(this).addListener(this)
    }

    override fun onStop() {
        super.onStop()
        TorviToImpl.getInstance(this).removeListener(this)
    }

    override fun onLoginError(loginType: LoginType, message: String?) {
    }

    override fun onProfileLoaded(user: UserProfile?) {

    }

    /**
     * Requires onCreate to have run, since screenBinding is assigned there.
     */
    override fun getRootContainer(): ViewGroup {
        return screenBinding.root
    }
}
