/*
 * Declares lifecycle and login callbacks with no default bodies, so every implementer must supply
 * all of them. Methods named for fragments receive a FragmentActivity, those named for activities
 * a plain Activity, and the login result and failure methods an AppCompatActivity. Only the two
 * login-start methods also receive a LoginType. The declaration order does not follow lifecycle
 * order, so nothing here fixes when each call arrives.
 */
package unnamed

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.torvito.android.api.LoginType

public interface LoginLifecycleCallbacks {
    public fun onFragmentAttach(fragment: FragmentActivity);
    public fun onFragmentCreate(fragment: FragmentActivity);
    public fun onFragmentStart(fragment: FragmentActivity);
    public fun onFragmentResume(fragment: FragmentActivity);
    public fun onFragmentPause(fragment: FragmentActivity);
    public fun onFragmentLoginStart(fragment: FragmentActivity, loginType: LoginType);
    /**
     * Result and failure callbacks get only the activity, not any login outcome value.
     */
    public fun onLoginResult(result: AppCompatActivity);
    public fun onActivityLoginStart(activity: Activity, loginType: LoginType);
    public fun onActivityCreate(activity: Activity);
    public fun onFragmentStop(fragment: FragmentActivity);
    public fun onFragmentDestroy(fragment: FragmentActivity);
    public fun onActivityResume(activity: Activity);
    public fun onFragmentSaveState(fragment: FragmentActivity);
    public fun onFragmentViewCreate(fragment: FragmentActivity);
    public fun onFragmentViewDestroy(fragment: FragmentActivity);
    public fun onFragmentDetach(fragment: FragmentActivity);
    public fun onLoginFailure(result: AppCompatActivity);
    public fun onActivityStart(activity: Activity);
    public fun onFragmentPreCreate(fragment: FragmentActivity);
    public fun onActivityStop(activity: Activity);
    public fun onFragmentPostResume(fragment: FragmentActivity);
    public fun onActivityPause(activity: Activity);
    public fun onActivityDestroy(activity: Activity);
    public fun onFragmentPostCreate(fragment: FragmentActivity);
    public fun onFragmentPreDestroy(fragment: FragmentActivity);
    public fun onFragmentPreStop(fragment: FragmentActivity);

}
