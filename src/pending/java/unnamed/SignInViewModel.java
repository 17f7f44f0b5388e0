package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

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

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenResponse;

import org.json.JSONException;

/**
 * View model for Google, One Tap, OpenID and Facebook sign-in. Every outcome (payload, error code
 * or cleared state) is published through loginResultLiveData. It is also the result holder given
 * to the Facebook login forwarder.
 */
public final class SignInViewModel extends AppViewModel implements ResultHolder<FacebookLoginResult> {

    public final ResultLiveData<LoginResult> loginResultLiveData = new ResultLiveData<LoginResult>();

    public BeginSignInRequest beginSignInRequest;

    public GoogleSignInClient googleSignInClient;
    /**
     * Makes the start methods ignore overlapping attempts. Set by startFacebookLogin and cleared
     * by handleSignInResult2 and several onActivityResult branches.
     */
    public boolean isLoginInProgress = false;
    public CredentialsClient credentialsClient;
    public SignInClient signInClient;
    public boolean finishOnCancel;
    public CallbackRegistry callbackManager;
    /**
     * Read permissions handed to the Facebook login callback.
     */
    public static final List<String> permissions = Arrays.asList("email", "public_profile");

    public SignInViewModel(Application application) {
        super(application);

        // Google clients are created only when Play services reports SUCCESS. Otherwise
        // googleSignInClient and credentialsClient stay null, and the later uses below check for
        // null.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application) == ConnectionResult.SUCCESS) {
            buildGoogleClient(application, null);
            credentialsClient = Credentials.getClient(application, new CredentialsOptions.Builder().build());

            CredentialRequest mCredentialRequest = new CredentialRequest.Builder()
                    .setPasswordLoginSupported(true)
                    .setAccountTypes("https://accounts.google.com")
                    .build();
        }

        // callbackManager has no initializer, so inside the constructor the inner block runs
        // whenever Facebook setup is not skipped.
        if (!CoroutineUtils.shouldSkipFacebookSetup(application)) {
            if (callbackManager == null) {
                // With auto-init off, autoInitEnabled is forced to true with a fresh timestamp. It
                // is written to the cache if settings are already initialized; otherwise
                // initialization is triggered instead. Throwables go to CrashGuard rather than
                // propagating, and fullyInitialized is set either way.
                if (!AppConfig.isAutoInitEnabled()) {
                    if (!CrashGuard.isCrashing(UserSettings.class)) {
                        try {
                            UserSettings.UserSetting setting = UserSettings.autoInitEnabled;
                            setting.value = Boolean.TRUE;
                            setting.lastTS = System.currentTimeMillis();
                            if (UserSettings.isInitialized.get()) {
                                UserSettings.INSTANCE.writeSettingToCache(setting);
                            } else {
                                UserSettings.INSTANCE.initializeIfNotInitialized();
                            }
                        } catch (Throwable th) {
                            CrashGuard.handle(UserSettings.class, th);
                        }
                    }
                    AppConfig.fullyInitialized = true;
                }
                // Same pattern for automatic app-event logging, followed by activating the app for
                // event logging.
                if (!UserSettings.getAutoLogAppEventsEnabled()) {
                    if (!CrashGuard.isCrashing(UserSettings.class)) {
                        try {
                            UserSettings.UserSetting setting2 = UserSettings.autoLogAppEventsEnabled;
                            setting2.value = Boolean.TRUE;
                            setting2.lastTS = System.currentTimeMillis();
                            if (UserSettings.isInitialized.get()) {
                                UserSettings.INSTANCE.writeSettingToCache(setting2);
                            } else {
                                UserSettings.INSTANCE.initializeIfNotInitialized();
                            }
                        } catch (Throwable th) {
                            CrashGuard.handle(UserSettings.class, th);
                        }
                    }
                    EventsLogger.activateApp((Application) AppConfig.getApplicationContext(), AppConfig.getApplicationId());
                }
                callbackManager = new CallbackRegistry();
                LoginController loginManager = LoginController.getInstance();
                CallbackRegistry manager = callbackManager;
                if (!(manager instanceof CallbackRegistry)) {
                    throw new FacebookSdkException("Unexpected CallbackManager, please use the provided Factory.");
                }
                // Registers the forwarder under the Login request code. Results for that code then
                // reach it through the registry fallback at the end of onActivityResult. onCleared
                // removes the same key.
                int requestCode = CallbackRegistry.RequestCodeOffset.Login.toRequestCode();
                LoginResultForwarder forwarder = new LoginResultForwarder(loginManager, this);
                manager.callbacks.put(requestCode, forwarder);
            }
        }
    }

    /**
     * Builds googleSignInClient with ID-token, email and profile requests, using the config's
     * user-agent suffix as the client ID. If the config can't be read or the suffix is empty, the
     * current client is left unchanged and may be null. A non-null accountName preselects that
     * account.
     */
    public final void buildGoogleClient(Context context, String accountName) {
        PmcConfigDelegate config;
        try {
            // getInstance may throw NameNotFoundException without declaring it
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            Context applicationContext = context.getApplicationContext();
            config = ApplicationContainer.Companion.getInstance(applicationContext).pmcConfig;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logError(e, "buildGoogleClient");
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
     * Success publishes a result holding the account's ID token. A null account publishes nothing.
     * An ApiException publishes error code 2. isLoginInProgress is cleared afterwards unless
     * something else is thrown.
     */
    public final void handleSignInResult2(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            AppLog.logInfo(String.format("handleSignInResult-success? %s", true));
            if (account != null) {
                Credential credential = new Credential.Builder(account.getEmail()).setAccountType("https://accounts.google.com")
                        .setName(account.getDisplayName())
                        .setProfilePictureUri(account.getPhotoUrl())
                        .build();
                loginResultLiveData.postValue(new LoginResult(account));
            }
        } catch (ApiException e) {
            AppLog.logInfo(String.format("handleSignInResult-success? %s", false));
            // Error code 2 is also what a failed OpenID result reports. Code 1 comes from the
            // tokenUserSignUp branch, and 0 means no error.
            handleSocialLoginError(2);
            AppLog.logInfo(String.format("handleSignInResult(): error = [%s]", e.getStatusCode())
            );
        }
        isLoginInProgress = false;
    }

    /**
     * The published result carries only the code, so hasData() is false for it.
     */
    public final void handleSocialLoginError(int type) {
        AppLog.logInfo(String.format("handleSocialLoginError => %s", type));
        LoginResult r = new LoginResult(type);
        loginResultLiveData.postValue(r);
    }

    /**
     * Signs out of Google and One Tap where a client exists. Clears the Facebook access token,
     * authentication token and profile. express_login_allowed is then set to false, so the next
     * startFacebookLogin fails immediately through onFailure.
     */
    public final void logOutSDKs2() {
        if (googleSignInClient != null) {
            AppLog.logInfo("logOutSDKs() called");
            googleSignInClient.signOut();
        }

        if (signInClient != null) {
            signInClient.signOut();
        }

        LoginController loginManager = LoginController.getInstance();
        FacebookAccessToken.Companion.setCurrentAccessToken(null);
        FacebookAuthToken.Companion.setCurrentAuthenticationToken(null);
        ProfileStore.Companion.getInstance().setCurrentProfile(null, true);

        SharedPreferences.Editor editor = loginManager.sharedPreferences.edit();
        editor.putBoolean("express_login_allowed", false);
        editor.apply();
    }

    /**
     * Ignored while a login is in progress. Each attempt gets a fresh UUID so its status events
     * can be correlated.
     */
    public final void startFacebookLogin(FragmentActivity activity) {
        if (!isLoginInProgress) {
            isLoginInProgress = true;

            LoginController loginManager = LoginController.getInstance();
            LoginCallback loginCallback = new LoginCallback(this, activity, SignInViewModel.permissions);

            String applicationId = AppConfig.getApplicationId();
            String tempLoginId = UUID.randomUUID().toString();

            LoginEventLogger analyticsLogger = new LoginEventLogger(activity, applicationId);
            // A missing preference counts as allowed. Only an explicit false, as written by
            // logOutSDKs2, reports failure without querying login status.
            if (!loginManager.sharedPreferences.getBoolean("express_login_allowed", true)) {
                analyticsLogger.logLoginStatusFailure(tempLoginId);
                loginCallback.onFailure();
            } else {
                String graphApiVersion = AppConfig.getGraphApiVersion();
                ServiceClient request = new LoginStatusClient(activity, applicationId, tempLoginId,
                        graphApiVersion);
                LoginStatusCompletion requestResultProcessor = new LoginStatusCompletion(tempLoginId, analyticsLogger,
                        loginCallback, applicationId);
                request.listener = requestResultProcessor;
                // A failure while logging the start event is handed to CrashGuard and does not
                // stop the request.
                if (!CrashGuard.isCrashing(analyticsLogger)) {
                    try {
                        Bundle bundle = LoginEventLogger.Companion.createLoggingBundle(tempLoginId);
                        analyticsLogger.eventsLogger.logEvent(bundle, "fb_mobile_login_status_start");
                    } catch (Throwable th) {
                        CrashGuard.handle(analyticsLogger, th);
                    }
                }
                // A request that cannot start is reported the same way as refused express login.
                boolean success = request.start();
                if (!success) {
                    analyticsLogger.logLoginStatusFailure(tempLoginId);
                    loginCallback.onFailure();
                }
            }
        }
    }

    /**
     * Ignored while a login is in progress. Otherwise clears the last result and asynchronously
     * fetches the OpenID discovery document, built by appending .well-known/openid-configuration
     * to the Google accounts base URI. ActionRunner2 handles the outcome.
     */
    public final void startOpenIdLogin(FragmentActivity activity) {
        if (!isLoginInProgress) {
            clearLoginResult();
            Uri uri = Uri.parse("https://accounts.google.com/");
            ActionRunner2 taskResultHandler = new ActionRunner2(this, activity);
            uri = uri.buildUpon().appendPath(".well-known").appendPath("openid-configuration").build();
            Checks.checkNotNull(uri, "openIDConnectDiscoveryUri cannot be null");
            new AuthorizationServiceConfiguration.a(uri, taskResultHandler).execute(new Void[0]);
        }
    }

    /**
     * Dispatches activity results by request code. Codes not matched below go to the Facebook
     * callback registry.
     */
    public final void onActivityResult(int i, int i2, Intent intent, Activity activity) {
        // Credential result. With no account type, an empty password clears the result and deletes
        // the stored credential; otherwise the credential is published. For a Google account type,
        // the Google client is rebuilt for that account id and silent sign-in is attempted.
        if (i == 1247) {
            if (i2 == -1 && intent != null) {
                Credential credential = intent.getParcelableExtra("com.google.android.gms.credentials.Credential");
                if (credential != null) {
                    AppLog.logInfo(String.format("handleCredential => id:%s | type:%s", credential.getId(), credential.getAccountType()));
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
                        buildGoogleClient(getApplication().getApplicationContext(), credential.getId());

                        AppLog.logInfo("googleSilentSignIn() called");
                        GoogleSignInClient googleSignInClient = this.googleSignInClient;
                        if (googleSignInClient != null) {
                            Task<GoogleSignInAccount> task = googleSignInClient.silentSignIn();
                            // A task that has already succeeded is handled at once. A pending or
                            // failed task goes to the listener.
                            if (task.isComplete() && task.isSuccessful()) {
                                handleSignInResult2(task);
                            } else {
                                task.addOnCompleteListener(new ActionRunner(9, this, credential));
                            }
                        }
                    }
                }
            }
        } else if (i == 1240) {
            // nothing to handle for this request code
        } else if (i == 17438) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(intent);
            handleSignInResult2(task);
        } else if (i == 12345) {
            // Anything other than RESULT_OK (-1) with a non-empty tokenUserSignUp extra reports
            // error 1. The token is published as authCode.
            if (i2 == -1 && intent != null) {
                String tokenFromCode = intent.getStringExtra("tokenUserSignUp");
                AppLog.logInfo("facebook tokenFromCode => " + (tokenFromCode != null ? "<hidden>" : "null"));

                if (!TextUtils.isEmpty(tokenFromCode)) {
                    loginResultLiveData.postValue(new LoginResult(tokenFromCode));
                } else {
                    handleSocialLoginError(1);
                }
            } else {
                handleSocialLoginError(1);
            }

            isLoginInProgress = false;
        } else if (i == 1122) {
            // Malformed JSON in either extra throws IllegalArgumentException instead of reporting
            // a login error. If only an exception extra is present, nothing is published, but
            // isLoginInProgress is still cleared.
            if (i2 == -1 && intent != null) {
                AuthResponse authResponse = null;
                if (intent.hasExtra("net.openid.appauth.AuthorizationResponse")) {
                    try {
                        authResponse = AuthResponse.fromJson(intent.getStringExtra("net.openid.appauth.AuthorizationResponse"));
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

                AuthState authState = new AuthState(authResponse, authException);
                if (authResponse != null) {
                    Context ctx = getApplication().getApplicationContext();
                    AuthorizationService authService = new AuthorizationService(ctx);

                    Map<String, String> additionalParameters = Collections.<String, String>emptyMap();
                    Checks.checkNotNull(additionalParameters, "additionalExchangeParameters cannot be null");

                    // builds the code exchange token request from the authorization response
                    String authorizationCode = authResponse.authorizationCode;
                    // The exchange needs the authorization code; without it this throws instead of
                    // posting an error.
                    if (authorizationCode == null) {
                        throw new IllegalStateException("authorizationCode not available for exchange request");
                    }
                    AuthRequest authRequest = authResponse.request;
                    AuthorizationServiceConfiguration configuration = authRequest.configuration;
                    // getClass() throws NullPointerException when the request has no
                    // configuration.
                    configuration.getClass();
                    String clientId = authRequest.clientId;
                    Checks.checkNotEmpty(clientId, "clientId cannot be null or empty");
                    new LinkedHashMap<String, String>();
                    Checks.checkNotEmpty("authorization_code", "grantType cannot be null or empty");
                    Uri redirectUri = authRequest.redirectUri;
                    if (redirectUri != null) {
                        Checks.checkNotNull(redirectUri.getScheme(), "redirectUri must have a scheme");
                    }
                    String codeVerifier = authRequest.codeVerifier;
                    if (codeVerifier != null) {
                        CodeVerifierCheck.check(codeVerifier);
                    }
                    Checks.checkNullOrNotEmpty("authorization code must not be empty", authorizationCode);
                    Map<String, String> checkedParameters = ParamsValidator.checkAdditionalParams(additionalParameters,
                            TokenExchangeRequest.BUILT_IN_PARAMS);
                    // An empty nonce is sent as null.
                    String nonce = authRequest.nonce;
                    if (TextUtils.isEmpty(nonce)) {
                        nonce = null;
                    }
                    // The redirect URI may be absent on the authorization request but is mandatory
                    // for the code exchange.
                    if (redirectUri == null) {
                        throw new IllegalStateException("no redirect URI specified on token request for code exchange");
                    }
                    Map<String, String> exchangeParameters = Collections.unmodifiableMap(checkedParameters);
                    TokenExchangeRequest request = new TokenExchangeRequest(configuration, clientId, nonce,
                            "authorization_code", redirectUri, authorizationCode, codeVerifier, exchangeParameters);
                    ActionRunner taskResultHandler = new ActionRunner(8, this, authState);
                    AuthLog.debug("Initiating code exchange request to %s", configuration.b_3);
                    AuthConfig authConfig = authService.b_3;
                    // Runs the code exchange asynchronously. ActionRunner 8 receives its outcome
                    // together with authState.
                    new AuthorizationService.a(request, authConfig.connectionBuilder, taskResultHandler,
                            authConfig.skipIssuerHttpsCheck).execute(new Void[0]);
                }
            } else {
                handleSocialLoginError(2);
            }
            isLoginInProgress = false;
        } else if (i == 2000) {
            try {
                // A credential without a Google ID token publishes nothing.
                SignInCredential credential = signInClient.getSignInCredentialFromIntent(intent);
                String idToken = credential.getGoogleIdToken();
                if (idToken != null) {
                    // The String constructor fills authCode. Resetting it leaves the token only in
                    // idToken, so getToken() still returns it.
                    LoginResult r = new LoginResult(idToken);
                    r.idToken = idToken;
                    r.authCode = null;
                    loginResultLiveData.postValue(r);
                    Log2.logger.logDebug("ID token -> %s", "<hidden>");
                }
            } catch (ApiException e) {
                // On cancel, the caller still receives RESULT_OK with an empty intent. The
                // activity is finished only when finishOnCancel was requested. Other errors are
                // only logged.
                if (e.getStatusCode() == CommonStatusCodes.CANCELED) {
                    activity.setResult(Activity.RESULT_OK, new Intent());
                    if (finishOnCancel) activity.finish();
                } else {
                    Log2.logger.logInfo(e.getLocalizedMessage(), new Object[0]);
                }
            }
            isLoginInProgress = false;
        } else {
            // Instance registrations take precedence over static ones. The static map is read
            // under its lock, and unknown codes are ignored.
            CallbackRegistry.Callback callback = (CallbackRegistry.Callback) callbackManager.callbacks.get(i);
            if (callback == null) {
                CallbackRegistry.Callback requestCodeField;
                synchronized (CallbackRegistry.staticCallbacksLock) {
                    requestCodeField = (CallbackRegistry.Callback) CallbackRegistry.staticCallbacks.get(i);
                }
                if (requestCodeField != null) {
                    requestCodeField.onActivityResult(i2, intent);
                }

            } else {
                callback.onActivityResult(i2, intent);
            }
        }
    }

    /**
     * Replaces the last result with an empty one, for which hasData() is false.
     */
    public final void clearLoginResult() {
        LoginResult r = new LoginResult();
        loginResultLiveData.setValue(r);
    }

    /**
     * One Tap offering both saved passwords and Google ID tokens, not filtered to previously
     * authorized accounts and without auto-select. The server client ID is the config's user-agent
     * suffix.
     */
    public final void signInWithGoogleOneTap(Activity activity, Boolean finishOnCancel) {
        PmcConfigDelegate config;
        try {
            // getInstance may throw NameNotFoundException without declaring it
            if (false) {
                throw (PackageManager.NameNotFoundException) null;
            }
            Context applicationContext = getApplication().getApplicationContext();
            config = ApplicationContainer.Companion.getInstance(applicationContext).pmcConfig;
        } catch (PackageManager.NameNotFoundException e2) {
            Log2.logger.recordException(e2);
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
        // Read by the cancel branch of onActivityResult.
        this.finishOnCancel = finishOnCancel;

        // Listeners are bound to the activity and are removed when it stops.
        signInClient.beginSignIn(beginSignInRequest)
                .addOnSuccessListener(activity, new ActionRunner2(this, activity))
                .addOnFailureListener(activity, new BoundCallback(this, activity));
    }

    /**
     * Removes the Facebook login callback registered in the constructor, signs out of every SDK
     * and drops the credentials client.
     */
    @Override
    public final void onCleared() {
        super.onCleared();
        if (callbackManager != null) {
            LoginController.getInstance();
            CallbackRegistry manager = callbackManager;
            if (!(manager instanceof CallbackRegistry)) {
                throw new FacebookSdkException("Unexpected CallbackManager, please use the provided Factory.");
            }
            int requestCode = CallbackRegistry.RequestCodeOffset.Login.toRequestCode();
            manager.callbacks.remove(Integer.valueOf(requestCode));
        }
        logOutSDKs2();
        credentialsClient = null;
    }

    /**
     * Outcome of one sign-in attempt. Each constructor sets at most one field. No payload with
     * errorCode 0 is the cleared state.
     */
    public static final class LoginResult {
        public String authCode = null;
        public FacebookAccessToken accessToken = null;
        public String idToken = null;
        public Credential credential = null;
        public int errorCode = 0;

        public LoginResult(Credential credential) {
            this.credential = credential;
        }

        public LoginResult(FacebookAccessToken accessToken) {
            this.accessToken = accessToken;
        }

        public LoginResult(String authCode) {
            this.authCode = authCode;
        }

        /**
         * Only the ID token is kept; email and profile are not carried.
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
         * Takes an ID token only when authState.c is null. It comes first from the token response
         * in b, else from the authorization response in a. Otherwise the result stays empty.
         */
        public LoginResult(AuthState authState) {
            String token = null;
            if (authState.c == null) {
                TokenResponse tokenResponse = authState.b;
                String responseIdToken;
                if (tokenResponse != null && (responseIdToken = tokenResponse.a) != null) {
                    token = responseIdToken;
                } else {
                    AuthResponse authResponse = authState.a;
                    if (authResponse != null) {
                        token = authResponse.idToken;
                    }
                }
            }
            idToken = token;
        }

        /**
         * credential and errorCode are not counted, so saved-password and error results report no
         * data.
         */
        public final boolean hasData() {
            return accessToken != null || authCode != null || idToken != null;
        }

        /**
         * Priority is Facebook access token, then authCode, then idToken; null when none is set. A
         * result holding both authCode and idToken returns authCode.
         */
        public final String getToken() {
            if (accessToken != null) return accessToken.token;
            if (authCode != null) return authCode;
            return idToken != null ? idToken : null;
        }
    }
}
