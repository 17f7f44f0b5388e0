package unnamed

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The steps of the email sign-up (EmailSignupFragment) on the device: it keeps the email and
 * password typed on the form's pages, reports each page shown to the app's account tracker (the
 * SDK's LoginLifecycleCallbacks, as its screen), and once the last page (the names) shows, creates
 * the account with them through the account view model, so that the names page edits a signed-in
 * account. Scoped to the activity, so the values outlive the pages. The page callbacks are named
 * after the step that the form's progress reaches: with separate email and password pages, step 1
 * shows the email, step 2 the password.
 */
class DeviceAuthenticator : ViewModel() {
    private var email: String? = null
    private var password: String? = null

    /** Keeps the typed [email], and the [password] when its page gives one. */
    fun fillEmailOnDevice(email: String, password: String? = null) {
        this.email = email
        if (password != null) {
            this.password = password
        }
    }

    /** The page with the email and the password together ("account/create-email-password"). */
    fun emailFormStarted(activity: FragmentActivity) {
        TorviToImpl.getInstance(activity).legalsClient?.onFragmentPause(activity)
    }

    /** The email page before a separate password page ("account/create-email"). */
    fun passwordFormStarted(activity: FragmentActivity) {
        TorviToImpl.getInstance(activity).legalsClient?.onFragmentPostResume(activity)
    }

    /** The separate password page ("account/create-password"). */
    fun usernameFormStarted(activity: FragmentActivity) {
        TorviToImpl.getInstance(activity).legalsClient?.onFragmentDestroy(activity)
    }

    /**
     * The names page ("account/personnal-infos"): the account is created with the kept email and
     * password, with the flow's signup service, unless a session is already open (the page shown
     * again on resume).
     */
    fun fillAuthenticator(activity: FragmentActivity) {
        val torviTo = TorviToImpl.getInstance(activity)
        torviTo.legalsClient?.onFragmentPreDestroy(activity)
        if (!torviTo.isConnected()) {
            ViewModelProvider(activity)[PMCViewModel::class.java]
                .signUpWithService(activity.intent.getParcelableExtra("SIGNUP_SERVICE"), email, password)
        }
    }
}

/** The sign-up steps of the activity that shows this account screen. */
fun CguFragment.getDeviceAuthenticator(): DeviceAuthenticator =
    ViewModelProvider(requireActivity())[DeviceAuthenticator::class.java]
