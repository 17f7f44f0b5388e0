/*
 * Turns login lifecycle callbacks into analytics records and keeps no state of its own. Some
 * callbacks go through dispatch, which adds a ContactRequest naming a screen path to
 * Analytics.trackedContexts. Others call Analytics.trackEvent directly with a category, action,
 * label and a value of "1". Each callback produces exactly one record. The two login-start
 * callbacks choose the label from the LoginType, so the fragment side counts "create" events and
 * the activity side counts "login" events.
 */
package unnamed

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.torvito.android.api.LoginType

class AccountNavigation : LoginLifecycleCallbacks {

    companion object {
        /**
         * Wraps the request in a TrackedContext whose second value is null and adds it to the
         * shared Analytics.trackedContexts, which every dispatching callback in this class writes
         * to.
         */
        fun dispatch(event: ContactRequest) {
            Analytics.trackedContexts.add(Analytics.TrackedContext(event, null))
        }
    }

    override fun onFragmentCreate(fragment: FragmentActivity) {
        // The screen path comes first, the two nulls leave the middle ContactRequest arguments
        // empty, and the fragment is passed last.
        dispatch(ContactRequest("account/homepage", null, null, fragment))
    }

    override fun onFragmentPreCreate(fragment: FragmentActivity) {
        dispatch(ContactRequest("account/newsletters", null, null, fragment))
    }

    /**
     * Together with onFragmentDetach this splits create-succeed by label: "now" here, "later"
     * there.
     */
    override fun onFragmentPostCreate(fragment: FragmentActivity) {
        Analytics.trackEvent("account", "create-succeed", "now", "1")
    }

    override fun onFragmentStart(fragment: FragmentActivity) {
        dispatch(ContactRequest("account/login-password", null, null, fragment))
    }

    override fun onFragmentPreStop(fragment: FragmentActivity) {
        dispatch(ContactRequest("account/login-prismashop", null, null, fragment))
    }

    override fun onFragmentResume(fragment: FragmentActivity) {
        Analytics.trackEvent("account", "deleted", "", "1")
    }

    override fun onFragmentPostResume(fragment: FragmentActivity) {
        dispatch(ContactRequest("account/create-email", null, null, fragment))
    }

    override fun onFragmentPause(fragment: FragmentActivity) {
        dispatch(ContactRequest("account/create-email-password", null, null, fragment))
    }

    override fun onFragmentStop(fragment: FragmentActivity) {
        Analytics.trackEvent("account", "logout", "", "1")
    }

    override fun onFragmentDestroy(fragment: FragmentActivity) {
        dispatch(ContactRequest("account/create-password", null, null, fragment))
    }

    override fun onFragmentPreDestroy(fragment: FragmentActivity) {
        dispatch(ContactRequest("account/personnal-infos", null, null, fragment))
    }

    override fun onFragmentSaveState(fragment: FragmentActivity) {
        dispatch(ContactRequest("account/create-succeed", null, null, fragment))
    }

    override fun onFragmentViewCreate(fragment: FragmentActivity) {
        dispatch(ContactRequest("account/create", null, null, fragment))
    }

    override fun onFragmentViewDestroy(fragment: FragmentActivity) {
        dispatch(ContactRequest("account/login", null, null, fragment))
    }

    override fun onFragmentDetach(fragment: FragmentActivity) {
        Analytics.trackEvent("account", "create-succeed", "later", "1")
    }

    override fun onFragmentAttach(fragment: FragmentActivity) {
        dispatch(ContactRequest("account/password-lost", null, null, fragment))
    }

    /**
     * Picks the label of a "create" event. Any type not listed falls to "email", so
     * LoginType.MagicLink is counted as email here.
     */
    override fun onFragmentLoginStart(fragment: FragmentActivity, loginType: LoginType) {
        when (loginType) {
            LoginType.Google -> Analytics.trackEvent("account", "create", "google", "1")
            LoginType.Facebook -> Analytics.trackEvent("account", "create", "facebook", "1")
            LoginType.Got -> Analytics.trackEvent("account", "create", "got", "1")
            else -> Analytics.trackEvent("account", "create", "email", "1")
        }
    }

    override fun onActivityResume(activity: Activity) {
        Analytics.trackEvent("account", "login", "send-reset-password", "1")
    }

    override fun onActivityStart(activity: Activity) {
        dispatch(ContactRequest("account/login-magic-link", null, null, activity))
    }

    override fun onActivityStop(activity: Activity) {
        // The "cgu" path has no account/ prefix, unlike every other screen queued here.
        dispatch(ContactRequest("cgu", null, null, activity))
    }

    /**
     * Same pattern for "login" events, except that MagicLink gets its own label. For example,
     * Google yields action "login" with label "google", and an unlisted type yields label "email".
     */
    override fun onActivityLoginStart(activity: Activity, loginType: LoginType) {
        when (loginType) {
            LoginType.Facebook -> Analytics.trackEvent("account", "login", "facebook", "1")
            LoginType.Google -> Analytics.trackEvent("account", "login", "google", "1")
            LoginType.Got -> Analytics.trackEvent("account", "login", "got", "1")
            LoginType.MagicLink -> Analytics.trackEvent("account", "login", "magic-link", "1")
            else -> Analytics.trackEvent("account", "login", "email", "1")
        }
    }

    override fun onActivityPause(activity: Activity) {
        Analytics.trackEvent("account", "login", "magic-link", "1")
    }

    /**
     * The ModaleCgu events share the label "Autologin" and differ only by action, here "Display".
     */
    override fun onActivityCreate(activity: Activity) {
        Analytics.trackEvent("ModaleCgu", "Display", "Autologin", "1")
    }

    override fun onActivityDestroy(activity: Activity) {
        Analytics.trackEvent("account", "login", "password", "1")
    }

    override fun onLoginResult(activity: AppCompatActivity) {
        Analytics.trackEvent("ModaleCgu", "Decline", "Autologin", "1")
    }

    override fun onLoginFailure(activity: AppCompatActivity) {
        Analytics.trackEvent("ModaleCgu", "Accept", "Autologin", "1")
    }
}
