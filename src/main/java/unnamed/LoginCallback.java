package unnamed;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.LoginStatusCallback;
import com.facebook.login.LoginManager;

import java.util.List;

/**
 * Answer to the Facebook express login (the login status of the account already known on the
 * device). A token found is published as a sign-in result; without one, the full Facebook login
 * starts with the read permissions, and its result comes back through the view model's callback
 * manager. An error reports error code 1 (the Facebook error).
 */
public final class LoginCallback implements LoginStatusCallback {
    private final SignInViewModel viewModel;
    private final Activity activity;
    private final List<String> permissions;

    public LoginCallback(SignInViewModel viewModel, Activity activity, List<String> permissions) {
        this.viewModel = viewModel;
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onCompleted(AccessToken accessToken) {
        viewModel.loginResultLiveData.postValue(new SignInViewModel.LoginResult(accessToken));
        viewModel.isLoginInProgress = false;
    }

    @Override
    public void onFailure() {
        LoginManager.getInstance().logInWithReadPermissions(activity, permissions);
    }

    @Override
    public void onError(Exception exception) {
        AppLog.forest.logThrowable(exception);
        viewModel.handleSocialLoginError(1);
        viewModel.isLoginInProgress = false;
    }
}
