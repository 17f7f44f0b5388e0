package unnamed;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.TokenResponse;

/**
 * End of the OpenID code exchange: the token response updates the authorization state, whose ID
 * token is then published as a sign-in result. Without a token response the sign-in failed and
 * error code 2 (the Google/OpenID error) is published.
 */
public final class TokenExchangeCallback implements AuthorizationService.TokenResponseCallback {
    private final SignInViewModel viewModel;
    private final AuthState authState;

    public TokenExchangeCallback(SignInViewModel viewModel, AuthState authState) {
        this.viewModel = viewModel;
        this.authState = authState;
    }

    @Override
    public void onTokenRequestCompleted(TokenResponse tokenResponse, AuthorizationException authException) {
        // A null token response is treated as a failed login whatever the exception holds.
        if (tokenResponse != null) {
            authState.update(tokenResponse, authException);
            viewModel.loginResultLiveData.postValue(new SignInViewModel.LoginResult(authState));
        } else {
            viewModel.handleSocialLoginError(2);
        }
    }
}
