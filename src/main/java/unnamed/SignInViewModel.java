/*
 * Drives social sign-in for a screen and publishes outcomes as LoginResult values on
 * loginResultLiveData. The constructor prepares the Google clients when Play services are
 * available and sets up Facebook unless that is skipped. The start methods launch the Facebook,
 * OpenID discovery and One Tap flows, and onActivityResult decodes the returned intents by request
 * code. It posts a token, a saved credential or an error code. isLoginInProgress keeps a second
 * Facebook or OpenID flow from starting and is cleared by the result branches, and onCleared
 * unregisters the Facebook callback and signs out of each client.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.Preconditions;
import net.openid.appauth.TokenRequest;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

public final class SignInViewModel extends AndroidViewModel implements ResultHolder<com.facebook.login.LoginResult> {

    /**
     * Observers receive each outcome here. Most paths use postValue, which can coalesce: two posts
     * before the main thread runs deliver only the last. clearLoginResult uses setValue and so
     * must run on the main thread.
     */
    public final MutableLiveData<LoginResult> loginResultLiveData = new MutableLiveData<LoginResult>();

    /**
     * Built by signInWithGoogleOneTap and stays null until a call there finds a config; that
     * method returns early while it is null.
     */
    public BeginSignInRequest beginSignInRequest;

    /**
     * Replaced by buildGoogleClient each time a config with a non-empty getUserAgentSuffix value
     * is found; otherwise the previous client, possibly null, is kept.
     */
    public GoogleSignInClient googleSignInClient;
    /**
     * In this class only startFacebookLogin sets it, and handleSignInResult2 and the 12345, 1122
     * and 2000 result branches clear it; startOpenIdLogin reads it but does not set it.
     */
    public boolean isLoginInProgress = false;
    public CredentialsClient credentialsClient;
    /**
     * Set by signInWithGoogleOneTap and read in the request code 2000 branch of onActivityResult.
     */
    public SignInClient signInClient;
    /**
     * When true, a cancelled result in the 2000 branch also finishes the activity.
     */
    public boolean finishOnCancel;
    /**
     * Non-null only when Facebook setup ran in the constructor; onActivityResult forwards
     * unmatched request codes to it and onCleared unregisters it.
     */
    public CallbackManager callbackManager;
    /**
     * Read permissions handed to LoginCallback for Facebook login; Arrays.asList gives a
     * fixed-size list, so adding to it throws UnsupportedOperationException.
     */
    public static final List<String> permissions = Arrays.asList("email", "public_profile");

    public SignInViewModel(Application application) {
        super(application);

        // Google clients are built only when Play services report SUCCESS; otherwise
        // googleSignInClient and credentialsClient stay null and the paths that check them skip
        // their work.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS) {
            // No account name yet, so the client is not tied to one account until the 1247 branch
            // rebuilds it.
            buildGoogleClient(application, null);
            credentialsClient = Credentials.getClient(application, new CredentialsOptions.Builder().build());

            CredentialRequest mCredentialRequest = new CredentialRequest.Builder()
                    .setPasswordLoginSupported(true)
                    .setAccountTypes("https://accounts.google.com")
                    .build();
        }

        // When Facebook setup is skipped, callbackManager stays null and unmatched activity
        // results are dropped.
        if (!CoroutineUtils.shouldSkipFacebookSetup(application)) {
            if (callbackManager == null) {
                // With auto-init off, auto-init is switched on and the SDK fully initialized.
                if (!FacebookSdk.getAutoInitEnabled()) {
                    FacebookSdk.setAutoInitEnabled(true);
                    FacebookSdk.fullyInitialize();
                }
                if (!FacebookSdk.getAutoLogAppEventsEnabled()) {
                    FacebookSdk.setAutoLogAppEventsEnabled(true);
                    AppEventsLogger.activateApp((Application) FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationId());
                }
                callbackManager = CallbackManager.Factory.create();
                LoginManager loginManager = LoginManager.getInstance();
                // LoginManager is a singleton, so this callback outlives the view model unless
                // onCleared unregisters it with the same callbackManager.
                loginManager.registerCallback(callbackManager, new LoginResultForwarder(this));
            }
        }
    }

    /**
     * Rebuilds googleSignInClient to request an ID token for the config's getUserAgentSuffix value
     * plus email and profile; a non-null accountName preselects that account. If the config cannot
     * be loaded or the value is empty, the existing client is left as is.
     */
    public final void buildGoogleClient(Context context, String accountName) {
        PmcConfigDelegate config;
        try {
            // getInstance may throw NameNotFoundException without declaring it
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            Context applicationContext = context.getApplicationContext();
            config = TorviToImpl.InstanceProvider.getInstance(applicationContext).getConfig();
        } catch (PackageManager.NameNotFoundException e) {
            // A failed config load is logged and then treated like a missing config.
            AppLog.forest.logThrowableWithMessage(e, "buildGoogleClient");
            config = null;
        }
        if (config != null && !TextUtils.isEmpty(config.getUserAgentSuffix())) {
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(config.getUserAgentSuffix())
                    .requestEmail()
                    .requestProfile();

            if (accountName != null) builder.setAccountName(accountName);
            googleSignInClient = GoogleSignIn.getClient(context, builder.build());
        }
    }

    /**
     * Expects a completed task, because getResult throws IllegalStateException otherwise. With an
     * account it posts a LoginResult holding the account's ID token; a null account posts nothing.
     * An ApiException posts error code 2. Either way isLoginInProgress is cleared.
     */
    public final void handleSignInResult2(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            AppLog.forest.logInfo(String.format("handleSignInResult-success? %s", true));
            if (account != null) {
                Credential credential = new Credential.Builder(account.getEmail()).setAccountType("https://accounts.google.com")
                        .setName(account.getDisplayName())
                        .setProfilePictureUri(account.getPhotoUrl())
                        .build();
                loginResultLiveData.postValue(new LoginResult(account));
            }
        } catch (ApiException e) {
            AppLog.forest.logInfo(String.format("handleSignInResult-success? %s", false));
            handleSocialLoginError(2);
            AppLog.forest.logInfo(String.format("handleSignInResult(): error = [%s]", e.getStatusCode())
            );
        }
        isLoginInProgress = false;
    }

    /**
     * The posted result carries only errorCode, so hasData is false for it; this class uses 1 on
     * Facebook paths and 2 on Google and OpenID paths.
     */
    public final void handleSocialLoginError(int type) {
        AppLog.forest.logInfo(String.format("handleSocialLoginError => %s", type));
        LoginResult r = new LoginResult(type);
        loginResultLiveData.postValue(r);
    }

    /**
     * Each sign-out is skipped when its client was never created, and no signOut result is
     * awaited.
     */
    public final void logOutSDKs2() {
        if (googleSignInClient != null) {
            AppLog.forest.logInfo("logOutSDKs() called");
            googleSignInClient.signOut();
        }

        if (signInClient != null) {
            signInClient.signOut();
        }

        // Without a Facebook app id the SDK was never set up (see the constructor): nothing to
        // sign out of.
        if (FacebookSdk.isInitialized()) {
            LoginManager.getInstance().logOut();
        }
    }

    public final void startFacebookLogin(FragmentActivity activity) {
        // Without a Facebook app id the SDK was never set up: the login fails at once (error 1).
        if (!FacebookSdk.isInitialized()) {
            handleSocialLoginError(1);
            return;
        }
        // A second call while the flag is set does nothing; this method never clears the flag.
        if (!isLoginInProgress) {
            isLoginInProgress = true;

            LoginManager loginManager = LoginManager.getInstance();
            LoginCallback loginCallback = new LoginCallback(this, activity, SignInViewModel.permissions);
            // The SDK refuses at once when express login was turned off (logOutSDKs2 does), else
            // asks for the login status; a request that cannot start is reported as a failure too.
            loginManager.retrieveLoginStatus(activity, loginCallback);
        }
    }

    /**
     * Ignored while a login is in progress. Otherwise clears the last result and asynchronously
     * fetches the OpenID discovery document, built by appending .well-known/openid-configuration
     * to the Google accounts base URI. SignInIntentLauncher handles the outcome.
     */
    public final void startOpenIdLogin(FragmentActivity activity) {
        if (!isLoginInProgress) {
            // clearLoginResult uses setValue, so this method must run on the main thread, and
            // observers first see an empty result.
            clearLoginResult();
            Uri uri = Uri.parse("https://accounts.google.com/");
            SignInIntentLauncher taskResultHandler = new SignInIntentLauncher(this, activity);
            uri = uri.buildUpon().appendPath(".well-known").appendPath("openid-configuration").build();
            Preconditions.checkNotNull(uri, "openIDConnectDiscoveryUri cannot be null");
            AuthorizationServiceConfiguration.fetchFromUrl(uri, taskResultHandler);
        }
    }

    /**
     * Routes an activity result by request code i; i2 is the result code, where -1 equals
     * Activity.RESULT_OK. Codes 1247, 17438, 12345, 1122 and 2000 are handled here and 1240 is
     * ignored. Any other code goes to callbackManager when it exists. Only the 2000 branch uses
     * activity.
     */
    public final void onActivityResult(int i, int i2, Intent intent, Activity activity) {
        if (i == 1247) {
            if (i2 == -1 && intent != null) {
                Credential credential = intent.getParcelableExtra("com.google.android.gms.credentials.Credential");
                if (credential != null) {
                    AppLog.forest.logInfo(String.format("handleCredential => id:%s | type:%s", credential.getId(), credential.getAccountType()));
                    // A null account type marks a saved password credential. With a password it is
                    // posted; with an empty one the result is cleared and the credential is
                    // deleted from the store.
                    if (credential.getAccountType() == null) {
                        if (TextUtils.isEmpty(credential.getPassword())) {
                            clearLoginResult();
                            CredentialsClient credentialsClient = this.credentialsClient;
                            if (credentialsClient != null) credentialsClient.delete(credential);
                        } else {
                            // saved password credential
                            LoginResult r = new LoginResult(credential);
                            loginResultLiveData.postValue(r);
                        }
                    } else if ("https://accounts.google.com".equals(credential.getAccountType())) {
                        // Rebuilds the Google client with the credential id as account name, so
                        // the silent sign-in targets that account.
                        buildGoogleClient(getApplication().getApplicationContext(), credential.getId());

                        AppLog.forest.logInfo("googleSilentSignIn() called");
                        GoogleSignInClient googleSignInClient = this.googleSignInClient;
                        if (googleSignInClient != null) {
                            Task<GoogleSignInAccount> task = googleSignInClient.silentSignIn();
                            // A finished, successful task is handled at once. A finished failed
                            // task also reaches the listener, which runs right away when added to
                            // a completed task.
                            if (task.isComplete() && task.isSuccessful()) {
                                handleSignInResult2(task);
                            } else {
                                task.addOnCompleteListener(new SilentSignInListener(this, credential));
                            }
                        }
                    }
                }
            }
        } else if (i == 1240) {
            // nothing to handle for this request code
        } else if (i == 17438) {
            // getSignedInAccountFromIntent returns an already completed task, so
            // handleSignInResult2 can read it directly and also clears isLoginInProgress.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            handleSignInResult2(task);
        } else if (i == 12345) {
            if (i2 == -1 && intent != null) {
                // The token is posted as authCode, so getToken returns it; a missing or empty
                // token, or a result that is not OK, posts error 1.
                String tokenFromCode = intent.getStringExtra("tokenUserSignUp");
                AppLog.forest.logInfo("facebook tokenFromCode => " + (tokenFromCode != null ? "<hidden>" : "null"));

                if (!TextUtils.isEmpty(tokenFromCode)) {
                    loginResultLiveData.postValue(new LoginResult(tokenFromCode));
                } else {
                    handleSocialLoginError(1);
                }
            } else {
                handleSocialLoginError(1);
            }

            // Cleared on every outcome of this request code.
            isLoginInProgress = false;
        } else if (i == 1122) {
            if (i2 == -1 && intent != null) {
                // Either extra may be missing; malformed JSON in one throws
                // IllegalArgumentException out of onActivityResult.
                AuthorizationResponse authResponse = null;
                if (intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                    try {
                        authResponse = AuthorizationResponse.jsonDeserialize(intent.getStringExtra("net.openid.appauth.AuthorizationResponse"));
                    } catch (JSONException e) {
                        throw new IllegalArgumentException("Intent contains malformed auth response", e);
                    }
                }
                AuthorizationException authException = null;
                if (intent.hasExtra("net.openid.appauth.AuthorizationException")) {
                    try {
                        authException = AuthorizationException.fromJson(intent.getStringExtra("net.openid.appauth.AuthorizationException"));
                    } catch (JSONException e2) {
                        throw new IllegalArgumentException("Intent contains malformed exception data", e2);
                    }
                }

                // AuthState carries both the response and any exception on to
                // TokenExchangeCallback.
                AuthState authState = new AuthState(authResponse, authException);
                // With only an exception, nothing is posted, and the flag below is still cleared.
                if (authResponse != null) {
                    Context ctx = getApplication().getApplicationContext();
                    // A fresh service for each exchange; the callback disposes it once the
                    // exchange ends.
                    final AuthorizationService authService = new AuthorizationService(ctx);

                    Map<String, String> additionalParameters = Collections.<String, String>emptyMap();
                    // AppAuth builds the code exchange request from the authorization response: it
                    // throws IllegalStateException without an authorization code or a redirect URI
                    // (optional on the authorization request, mandatory for the exchange), checks
                    // the client id and the code verifier, and sends an empty nonce as null.
                    TokenRequest request = authResponse.createTokenExchangeRequest(additionalParameters);
                    final TokenExchangeCallback taskResultHandler = new TokenExchangeCallback(this, authState);
                    // Runs the code exchange asynchronously. TokenExchangeCallback receives its outcome
                    // together with authState.
                    authService.performTokenRequest(request, new AuthorizationService.TokenResponseCallback() {
                        @Override
                        public void onTokenRequestCompleted(TokenResponse response, AuthorizationException ex) {
                            try {
                                taskResultHandler.onTokenRequestCompleted(response, ex);
                            } finally {
                                // In finally, so the service is released even when the handler
                                // throws.
                                authService.dispose();
                            }
                        }
                    });
                }
            } else {
                // Result not OK or no intent: error 2.
                handleSocialLoginError(2);
            }
            // Cleared right away, before the asynchronous token exchange has finished.
            isLoginInProgress = false;
        } else if (i == 2000) {
            try {
                SignInCredential credential = signInClient.getSignInCredentialFromIntent(intent);
                String idToken = credential.getGoogleIdToken();
                // A null ID token posts nothing, though the flag is still cleared below.
                if (idToken != null) {
                    // The String constructor stores the token as authCode; the next two lines move
                    // it to idToken. getToken then returns it through the idToken fallback, and
                    // hasData is true.
                    LoginResult r = new LoginResult(idToken);
                    r.idToken = idToken;
                    r.authCode = null;
                    loginResultLiveData.postValue(r);
                    AppLog.forest.logDebug("ID token -> %s", "<hidden>");
                }
            } catch (ApiException e) {
                // On cancel the activity result is set to RESULT_OK with an empty intent, and the
                // activity finishes only when finishOnCancel was requested.
                if (e.getStatusCode() == CommonStatusCodes.CANCELED) {
                    activity.setResult(Activity.RESULT_OK, new Intent());
                    if (finishOnCancel) activity.finish();
                } else {
                    AppLog.forest.logInfo(e.getLocalizedMessage(), new Object[0]);
                }
            }
            isLoginInProgress = false;
        } else {
            // Instance registrations take precedence over static ones. The static map is read
            // under its lock, and unknown codes are ignored.
            // No callback manager when the Facebook SDK is not set up: nothing is registered.
            if (callbackManager != null) {
                callbackManager.onActivityResult(i, i2, intent);
            }
        }
    }

    /**
     * Replaces the value synchronously with an empty result (hasData false, errorCode 0), so
     * callers must be on the main thread.
     */
    public final void clearLoginResult() {
        LoginResult r = new LoginResult();
        loginResultLiveData.setValue(r);
    }

    /**
     * Creates the One Tap client and a request that offers saved passwords and Google ID tokens
     * for the config's getUserAgentSuffix client id, shows all accounts and disables auto-select,
     * then starts it. Without a config, the client and request from an earlier call are reused;
     * with none, the call returns after storing finishOnCancel.
     */
    public final void signInWithGoogleOneTap(Activity activity, Boolean finishOnCancel) {
        PmcConfigDelegate config;
        try {
            // getInstance may throw NameNotFoundException without declaring it
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            Context applicationContext = getApplication().getApplicationContext();
            config = TorviToImpl.InstanceProvider.getInstance(applicationContext).getConfig();
        } catch (PackageManager.NameNotFoundException e2) {
            AppLog.forest.recordException(e2);
            config = null;
        }
        if (config != null) {
            signInClient = Identity.getSignInClient(activity);
            beginSignInRequest = BeginSignInRequest.builder()
                    .setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder()
                            .setSupported(true)
                            .build())
                    .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                            .setSupported(true)
                            .setServerClientId(config.getUserAgentSuffix())
                            .setFilterByAuthorizedAccounts(false)
                            .build())
                    .setAutoSelectEnabled(false)
                    .build();
            BeginSignInRequest signUpRequest = BeginSignInRequest.builder()
                    .setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                            .setSupported(true)
                            .setServerClientId(config.getUserAgentSuffix())
                            .setFilterByAuthorizedAccounts(false)
                            .build())
                    .build();
        }
        // Stored before the early return; finishOnCancel must be non-null because it is unboxed
        // here.
        this.finishOnCancel = finishOnCancel;

        if (signInClient == null || beginSignInRequest == null) {
            return;
        }
        // Listeners tied to the activity are removed when it stops; success goes to
        // SignInIntentLauncher and failure to OneTapFailureListener.
        signInClient.beginSignIn(beginSignInRequest)
                .addOnSuccessListener(activity, new SignInIntentLauncher(this, activity))
                .addOnFailureListener(activity, new OneTapFailureListener(this, activity));
    }

    /**
     * Unregisters the Facebook callback from the singleton LoginManager, signs out of each client
     * that exists and drops the credentials client.
     */
    @Override
    public final void onCleared() {
        super.onCleared();
        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
        logOutSDKs2();
        credentialsClient = null;
    }

    /**
     * Holds one outcome: one token field, a credential, or an errorCode, where 0 means no error.
     */
    public static final class LoginResult {
        public String authCode = null;
        public AccessToken accessToken = null;
        public String idToken = null;
        public Credential credential = null;
        public int errorCode = 0;

        public LoginResult(Credential credential) {
            this.credential = credential;
        }

        public LoginResult(AccessToken accessToken) {
            this.accessToken = accessToken;
        }

        public LoginResult(String authCode) {
            this.authCode = authCode;
        }

        /**
         * Keeps only the account's ID token; email and name are not copied.
         */
        public LoginResult(GoogleSignInAccount account) {
            idToken = account.getIdToken();
        }

        public LoginResult(int errorCode) {
            this.errorCode = errorCode;
        }

        public LoginResult() {
        }

        /**
         * Takes an ID token only when authState holds no authorization exception. It comes first
         * from the last token response, else from the last authorization response. Otherwise the
         * result stays empty.
         */
        public LoginResult(AuthState authState) {
            String token = null;
            if (authState.getAuthorizationException() == null) {
                TokenResponse tokenResponse = authState.getLastTokenResponse();
                String responseIdToken;
                if (tokenResponse != null && (responseIdToken = tokenResponse.idToken) != null) {
                    token = responseIdToken;
                } else {
                    AuthorizationResponse authResponse = authState.getLastAuthorizationResponse();
                    if (authResponse != null) {
                        token = authResponse.idToken;
                    }
                }
            }
            idToken = token;
        }

        /**
         * credential and errorCode are ignored, so a password-credential result and an error
         * result both report false.
         */
        public final boolean hasData() {
            return accessToken != null || authCode != null || idToken != null;
        }

        /**
         * Priority is accessToken, then authCode, then idToken, and null when none is set.
         * Example: the 2000 branch result has authCode null and idToken set, so the ID token is
         * returned.
         */
        public final String getToken() {
            if (accessToken != null) return accessToken.getToken();
            if (authCode != null) return authCode;
            return idToken != null ? idToken : null;
        }
    }
}
