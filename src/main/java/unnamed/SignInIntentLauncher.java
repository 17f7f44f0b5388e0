package unnamed;

import android.app.Activity;
import android.content.IntentSender;
import android.net.Uri;

import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.tasks.OnSuccessListener;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.ResponseTypeValues;

/**
 * Opens the sign-in screen once it is ready, with the request code that the view model's
 * onActivityResult reads: the One Tap sheet (2000) when One Tap has begun, and Google's OpenID
 * authorization page (1122) once its discovery document is fetched. The OpenID request asks for
 * an authorization code with the config's user-agent suffix as client id, as the Google sign-in
 * does, and the app's own scheme as the return address. A discovery failure publishes error code
 * 2.
 */
public final class SignInIntentLauncher implements OnSuccessListener<BeginSignInResult>,
        AuthorizationServiceConfiguration.RetrieveConfigurationCallback {
    private final SignInViewModel viewModel;
    private final Activity activity;

    public SignInIntentLauncher(SignInViewModel viewModel, Activity activity) {
        this.viewModel = viewModel;
        this.activity = activity;
    }

    @Override
    public void onSuccess(BeginSignInResult result) {
        try {
            activity.startIntentSenderForResult(result.getPendingIntent().getIntentSender(), 2000, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            AppLog.forest.logThrowableWithMessage(e, "One Tap could not start");
        }
    }

    @Override
    public void onFetchConfigurationCompleted(AuthorizationServiceConfiguration configuration,
            AuthorizationException exception) {
        if (configuration == null) {
            AppLog.forest.logThrowable(exception);
            viewModel.handleSocialLoginError(2);
            return;
        }
        PmcConfigDelegate config = TorviToImpl.InstanceProvider.getInstance(activity).getConfig();
        AuthorizationRequest request = new AuthorizationRequest.Builder(configuration,
                config.getUserAgentSuffix(), ResponseTypeValues.CODE,
                Uri.parse(activity.getPackageName() + ":/oauth2redirect"))
                .setScope("openid email profile")
                .build();
        viewModel.isLoginInProgress = true;
        AuthorizationService authService = new AuthorizationService(activity);
        activity.startActivityForResult(
                authService.getAuthorizationRequestIntent(request), 1122);
        authService.dispose();
    }
}
