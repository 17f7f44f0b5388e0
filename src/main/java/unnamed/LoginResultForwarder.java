package unnamed;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

/**
 * Hands the outcome of a Facebook login to the sign-in view model, which registers it with the
 * Facebook login under the login request code: the access token is published as a sign-in
 * result, an error as error code 1 (the Facebook error). Each outcome ends the login in progress.
 */
public final class LoginResultForwarder implements FacebookCallback<LoginResult> {
    private final SignInViewModel viewModel;

    public LoginResultForwarder(SignInViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(LoginResult result) {
        viewModel.loginResultLiveData.postValue(new SignInViewModel.LoginResult(result.getAccessToken()));
        viewModel.isLoginInProgress = false;
    }

    /**
     * A cancelled login publishes nothing.
     */
    @Override
    public void onCancel() {
        viewModel.isLoginInProgress = false;
    }

    @Override
    public void onError(FacebookException error) {
        AppLog.forest.logThrowable(error);
        viewModel.handleSocialLoginError(1);
        viewModel.isLoginInProgress = false;
    }
}
