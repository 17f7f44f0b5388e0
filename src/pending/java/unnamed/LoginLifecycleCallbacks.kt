package unnamed

import android.app.Activity
import androidx.fragment.app.n
import com.torvito.android.api.LoginType

/**
 * Receives every fragment and activity lifecycle step, plus login start, result and failure
 * events.
 */
public interface LoginLifecycleCallbacks {
    public fun onFragmentAttach(fragment: n);
    public fun onFragmentCreate(fragment: n);
    public fun onFragmentStart(fragment: n);
    public fun onFragmentResume(fragment: n);
    public fun onFragmentPause(fragment: n);
    public fun onFragmentLoginStart(fragment: n, loginType: LoginType);
    /**
     * Success and failure each have their own callback, and both receive a LoginResult.
     */
    public fun onLoginResult(result: LoginResult);
    public fun onActivityLoginStart(activity: Activity, loginType: LoginType);
    public fun onActivityCreate(activity: Activity);
    public fun onFragmentStop(fragment: n);
    public fun onFragmentDestroy(fragment: n);
    public fun onActivityResume(activity: Activity);
    public fun onFragmentSaveState(fragment: n);
    public fun onFragmentViewCreate(fragment: n);
    public fun onFragmentViewDestroy(fragment: n);
    public fun onFragmentDetach(fragment: n);
    public fun onLoginFailure(result: LoginResult);
    public fun onActivityStart(activity: Activity);
    public fun onFragmentPreCreate(fragment: n);
    public fun onActivityStop(activity: Activity);
    public fun onFragmentPostResume(fragment: n);
    public fun onActivityPause(activity: Activity);
    public fun onActivityDestroy(activity: Activity);
    public fun onFragmentPostCreate(fragment: n);
    public fun onFragmentPreDestroy(fragment: n);
    public fun onFragmentPreStop(fragment: n);

}
