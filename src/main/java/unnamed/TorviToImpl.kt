/*
 * Serves as the app-wide account entry point: it builds the sign-in and newsletter screens, loads
 * profile and legal data over GraphQL, stores or clears sessions, and tells registered listeners
 * about changes. The init block wires config, account store, auth service and token provider, in
 * that order, from the application's AccountManager, and seeds the cached connection flag from the
 * store. setPmcToken and storeSocialSession save sessions, while logout and any 401 response seen
 * by isSessionValid clear them. Both paths end in updateConnectionStatus, which posts listener
 * callbacks on the main thread only when the stored login state has flipped. validateLegals
 * rate-limits its server check with two timestamps that are kept both in fields and in the account
 * data.
 */
package unnamed

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.credentials.Credentials
import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.GraphDataNewsletters
import com.torvito.android.api.pojo.TokenUser
import com.torvito.android.api.pojo.UserProfile
import com.torvito.android.api.pojo.reponse.GraphQLRequest
import com.torvito.android.api.pojo.reponse.GraphResponse
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.await

/**
 * Built only through getInstance, which passes the application context, so the held context is not
 * tied to any activity.
 */
class TorviToImpl(private val context: Context) : TorviTo {
    private val accountStore: AccountSession
    internal val graphClient: AuthService
    val config: PmcConfigDelegate
    private val tokenProvider: TokenProvider
    /**
     * A LinkedHashSet keeps callbacks in registration order and holds a listener only once. Every
     * read and write synchronizes on this set.
     */
    private val listeners: MutableSet<SignInCallbacks> = LinkedHashSet()
    /**
     * A cached copy of accountStore.isLoggedIn(). Only updateConnectionStatus changes it, and only
     * that change fires onLoginError/onCancel.
     */
    private var isConnected: Boolean
    /**
     * Set only through updateUserProfile. While non-null, it lets setPmcToken save a session
     * without a profile request.
     */
    internal var userProfile: UserProfile? = null
        private set
    /**
     * Both timestamps are System.currentTimeMillis() values mirrored in account user data. They
     * stay 0 until init finds a numeric stored value.
     */
    private var lastCguCheckTime: Long = 0
    private var lastActivityCheckTime: Long = 0

    private val notConfiguredMessage = "Newsletters feature is not enabled! Check your PMC config"

    init {
        val accountManager = AccountManager.get(context.applicationContext)
        config = PmcConfigDelegate(context)
        accountStore = AccountSession(accountManager, config)
        graphClient = AuthService(context, config)
        tokenProvider = TokenProvider(accountStore, graphClient)
        // The flag is seeded before updateConnectionStatus runs, so that call sees no change and
        // fires no callbacks at startup.
        isConnected = accountStore.isLoggedIn()
        updateConnectionStatus(this.webUserId, false)
        // A missing or non-numeric value leaves the field at 0. A stored non-zero value differs
        // from the initial 0, so it is copied in and written back unchanged.
        accountStore.getUserData("TIMESTAMP_OF_LAST_CGU_CHECK")?.toLongOrNull()?.let {
            if (this.lastCguCheckTime != it) {
                this.lastCguCheckTime = it
                accountStore.setUserData(
                    "TIMESTAMP_OF_LAST_CGU_CHECK",
                    it.toString()
                )
            }
        }
        accountStore.getUserData("TIMESTAMP_OF_LAST_ACTIVITY_CHECK")?.toLongOrNull()
            ?.let {
                if (this.lastActivityCheckTime != it) {
                    this.lastActivityCheckTime = it
                    accountStore.setUserData(
                        "TIMESTAMP_OF_LAST_ACTIVITY_CHECK",
                        it.toString()
                    )
                }
            }
    }

    /**
     * Lazy, so the repositories are created on first use; both share graphClient and
     * tokenProvider.
     */
    private val newsletterModule: GraphMessageApi by lazy {
        BookmarkRepository(
            graphClient,
            tokenProvider
        )
    }
    private val newsletterGraphService: GraphApi by lazy {
        NewsletterRepository(
            graphClient,
            tokenProvider
        )
    }
    /**
     * Null when the config has no configurator.
     */
    internal val legalsClient: LoginLifecycleCallbacks? by lazy {
        config.configurator?.createAccountNavigation(context)
    }
    private val consentsClient: BooleanListener? by lazy {
        config.configurator?.createBatchOptInNotifier(context)
    }

    override val authToken: String?
        get() = tokenProvider.accessToken()

    override val userId: String?
        get() = accountStore.getUserData("USER_ID")

    override val accountName: String?
        get() = if (accountStore.hasAccount()) accountStore.getAccount()?.name else null

    override fun openLogin(context: FragmentActivity) {
        context.startActivity(createConnectIntent(context, false, null))
    }

    /**
     * An empty or missing AUTH_TYPE gives Unknown. A stored name that matches no LoginType
     * constant also gives Unknown, because valueOf's exception is caught.
     */
    val loginType: LoginType
        get() {
            val typeValue = accountStore.getUserData("AUTH_TYPE")
            return if (!TextUtils.isEmpty(typeValue))
                try {
                    LoginType.valueOf(typeValue!!)
                } catch (illegalArgument: IllegalArgumentException) {
                    LoginType.Unknown
                }
            else LoginType.Unknown
        }

    override val webUserId: String?
        get() = accountStore.getUserData("USER_WEB_ID")

    override fun isConnected(): Boolean {
        return isConnected
    }

    override fun startFastConnectForResult(activity: Activity, signupService: ShareTarget?) {
        // Fast connect and sign-up differ only in the FAST_CONNECT extra, and both use request
        // code 1253.
        activity.startActivityForResult(createConnectIntent(activity, true, signupService), 1253)
    }

    override fun startSignUpForResult(activity: Activity, signupService: ShareTarget?) {
        activity.startActivityForResult(createConnectIntent(activity, false, signupService), 1253)
    }

    override fun addListener(listener: SignInCallbacks) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun removeListener(listener: SignInCallbacks) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    override fun showNewsletters(
        activity: FragmentActivity,
        signupService: ShareTarget?,
        title: String?,
        subTitle: String?
    ) {
        // Connected users go straight to the newsletter screen. Everyone else gets the
        // fast-connect welcome flow.
        if (isConnected) {
            // The newsletter screen opens only when config.hasNewsletters() is true. Otherwise the message
            // is logged and nothing opens.
            val intent = if (config.hasNewsletters()) Intent().setClassName(
                activity,
                NEWSLETTERS_SCREEN
            ) else {
                AppLog.forest.logThrowableWithMessage(null, notConfiguredMessage)
                null
            }
            if (intent != null) {
                activity.startActivity(Intent(intent))
            }
        } else {
            openNewsletterWelcome(activity, signupService, title, subTitle)
        }
    }

    override fun getNewslettersModule(): GraphMessageApi {
        return newsletterModule
    }

    private fun openNewsletterWelcome(
        activity: Activity,
        signupService: ShareTarget?,
        title: String?,
        subTitle: String?
    ) {
        // The welcome flow is the fast-connect sign-in intent plus the two titles and FLOW_RESULT
        // "newsletters". Nothing starts when newsletters are disabled.
        if (config.hasNewsletters()) {
            val intent = createConnectIntent(activity, true, signupService)
            intent.putExtra("WELCOME_TITLE", title as CharSequence?)
            intent.putExtra("WELCOME_SUBTITLE", subTitle as CharSequence?)
            intent.putExtra("FLOW_RESULT", "newsletters")
            activity.startActivity(Intent(intent))
        } else {
            AppLog.forest.logThrowableWithMessage(null, notConfiguredMessage)
        }
    }

    private fun createConnectIntent(
        context: Context,
        fastConnect: Boolean,
        signupService: ShareTarget?
    ): Intent {
        // The class is set by name within the caller's package, so the screen is resolved only
        // when the intent is started.
        val intent = Intent().setClassName(context, SIGN_IN_SCREEN)
        intent.putExtra("accountType", config.accountType)
        intent.putExtra("FAST_CONNECT", fastConnect)
        // The ShareTarget is attached only when both app and service are non-empty. For example,
        // app "x" with an empty service sends no SIGNUP_SERVICE extra.
        if (signupService != null && !TextUtils.isEmpty(signupService.app) && !TextUtils.isEmpty(signupService.service)) {
            intent.putExtra("SIGNUP_SERVICE", signupService)
        }
        return intent
    }

    /**
     * Returns data only when the feature is enabled, the call completes and the response has no
     * errors. Otherwise, or on any throwable, it returns null.
     */
    suspend fun getNewslettersData(): GraphDataNewsletters? {
        if (config.hasNewsletters()) {
            try {
                val subscriptionsResponse = newsletterGraphService.getNewsletters().await()
                return if (subscriptionsResponse?.errors.isNullOrEmpty()) subscriptionsResponse?.data else null
            } catch (throwable: Throwable) {
            }
        }
        return null
    }

    /**
     * A true isSubscription sends the ids to getMessagesByIds and a false one to getMessages. The
     * caller gets no result, and failures are caught here.
     */
    suspend fun updateNewsletterSubscriptions(ids: Array<String>, isSubscription: Boolean) {
        if (config.hasNewsletters()) {
            try {
                val subscriptionsResponse = with(newsletterGraphService) {
                    if (isSubscription) this.getMessagesByIds(ids)?.await() else this.getMessages(
                        ids
                    )?.await()
                }
                if (subscriptionsResponse?.errors.isNullOrEmpty()) {
                }
            } catch (throwable: Throwable) {
            }
        }
    }

    override fun checkLegals(context: FragmentActivity, runIfNotValidationNeeded: () -> Unit) {
        // Runs in the process lifecycle scope on the main thread, so the check is not cancelled
        // with the caller's own scope.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
            runCheckLegals(this@TorviToImpl, context, runIfNotValidationNeeded)
        }
    }

    /**
     * Returns true only when the legals query yields a user that is ready or cancelled. Not being
     * logged in, the once-a-day activity path, and any failure all give false.
     */
    suspend fun validateLegals(activity: FragmentActivity): Boolean {
        val store = accountStore

        if (!store.isLoggedIn()) return false

        // Only a weak reference crosses into the IO work, so a finished activity can be collected;
        // the dialog is then skipped.
        val activityRef = WeakReference(activity)
        // The branch depends on the 30-day result for lastCguCheckTime. In the true branch the
        // time is stamped and the server query below runs.
        if (IntervalUtils.isWithinLimit(
                30,
                lastCguCheckTime,
                TimeUnit.DAYS
            )
        ) {
            val currentTime = System.currentTimeMillis()
            if (this.lastCguCheckTime != currentTime) {
                this.lastCguCheckTime = currentTime
                accountStore.setUserData(
                    "TIMESTAMP_OF_LAST_CGU_CHECK",
                    currentTime.toString()
                )
            }
        } else {
            // Otherwise a false 1-day check on lastActivityCheckTime ends here. A true one stamps
            // the activity time and sends the alive hit, and still returns false.
            if (!IntervalUtils.isWithinLimit(
                    1,
                    this.lastActivityCheckTime,
                    TimeUnit.DAYS
                )
            ) return false
            val currentTime = System.currentTimeMillis()
            if (this.lastActivityCheckTime != currentTime) {
                this.lastActivityCheckTime = currentTime
                accountStore.setUserData(
                    "TIMESTAMP_OF_LAST_ACTIVITY_CHECK",
                    currentTime.toString()
                )
            }
            // The alive hit runs on the IO dispatcher and is awaited before returning.
            withContext(Dispatchers.IO) {
                HitAliveCoroutine(this@TorviToImpl, activityRef).hitAlive()
            }
            return false
        }

        // Yields null when the token is missing, the HTTP call fails, the session is invalid or an
        // IOException occurs. A missing token or an invalid session also schedules the
        // disconnected dialog.
        val user = withContext(Dispatchers.IO) {
            val token = authToken
            if (token == null) {
                PrismaLogger.logInfo("/!\\ user disconnected /!\\")
                scheduleLegalsCheck(activityRef)
                return@withContext null
            }
            try {
                // A synchronous Retrofit call, allowed here because it runs inside the IO context.
                // It asks for the cgu and cdd tags and versions plus the user's id and signup
                // flags.
                val response = graphClient.graphQLApi()
                    .getLegals(
                        token,
                        GraphQLRequest(
                            "query user { response:user { _legal { cgu{tag, version}, cdd { tag, version }}, _user { id, isSignup, hasPMSAccount } } }",
                            "user",
                            HashMap()
                        )
                    )
                val responseBody = response.body()
                if (!response.isSuccessful) return@withContext null
                if (isSessionValid(responseBody)) {
                    val legals = responseBody?.data?.data
                    val webId = legals?.userSession?.id
                    // The web id is written only when it differs, so repeated checks do not
                    // rewrite account data.
                    if (webId != null && webUserId != webId) {
                        accountStore.setUserData("USER_WEB_ID", webId)
                    }
                    return@withContext legals
                }
                scheduleLegalsCheck(activityRef)
            } catch (ioException: IOException) {
                PrismaLogger.logError(ioException, "validateLegals")
            }
            return@withContext null
        }
        // Either state schedules the dialog and returns true. A null user or any other state
        // returns false.
        if (user?.isReady() == true || user?.isCancelled() == true) {
            scheduleLegalsCheck(activityRef)
            return true
        }
        return false
    }

    internal fun scheduleLegalsCheck(reference: WeakReference<FragmentActivity>) {
        // launchWhenStarted holds the dialog until the activity is at least started. A collected
        // activity gets nothing.
        reference.get()?.let { activity -> activity.lifecycleScope.launchWhenStarted { DisconnectedDialogCoroutine(activity).show() } }
    }

    fun showNewslettersFragment(
        activity: FragmentActivity,
        rootViewId: Int?,
        signupService: ShareTarget?,
        title: String?,
        subTitle: String?
    ) {
        // The same gating as showNewsletters, but the screen is added as a fragment in the
        // caller's activity.
        if (isConnected) {
            val fragment = if (config.hasNewsletters()) activity.supportFragmentManager.fragmentFactory
                .instantiate(activity.classLoader, NEWSLETTERS_FRAGMENT) else {
                AppLog.forest.logThrowableWithMessage(null, notConfiguredMessage)
                null
            }
            fragment?.let {
                // The tag check keeps a second copy from being added while one exists. The
                // container is rootViewId, or android.R.id.content when null.
                if (null == activity.supportFragmentManager.findFragmentByTag("pmcNewsletters")) {
                    val ft = activity.supportFragmentManager.beginTransaction()
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    ft.setReorderingAllowed(true)
                    ft.replace(rootViewId ?: android.R.id.content, it, "pmcNewsletters")
                    ft.commit()
                }
            }
        } else {
            openNewsletterWelcome(activity, signupService, title, subTitle)
        }
    }

    /**
     * Returns true only when a session was saved. With a cached profile it saves at once and
     * reports the caller's clientId. Otherwise it makes a blocking profile request with the jwt
     * and reports the profile's session id. A null jwt, a failed or invalid response, or an
     * IOException returns false.
     */
    fun setPmcToken(
        pmcToken: TokenUser,
        clientId: String?,
        authType: LoginType,
        isNewAccount: Boolean,
        accountName: String?
    ): Boolean {
        val userProfile = userProfile
        val accountManager = accountStore
        if (userProfile != null) {
            accountManager.setUserLoginInfo(userProfile, authType, accountName)
            accountManager.saveTokenUser(pmcToken)
            updateConnectionStatus(clientId, isNewAccount)
            return true
        }
        val token = pmcToken.jwt
        if (token != null) {
            try {
                val response = graphClient.requestProfile(token).execute()
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (isSessionValid(responseBody)) {
                        val user = responseBody?.data?.data
                        if (user != null) {
                            updateUserProfile(user)
                            accountManager.setUserLoginInfo(user, authType, accountName)
                            accountManager.saveTokenUser(pmcToken)
                            updateConnectionStatus(
                                user.userSessionInfo?.id,
                                isNewAccount
                            )
                            return true
                        }
                    } else return false
                } else return false
            } catch (ioException: IOException) {
                AppLog.forest.logThrowableWithMessage(null, "setPMCToken: error-> " + ioException.message)
            }
        }
        return false
    }

    /**
     * Reads the signed-in user's profile again from the account server and hands it to the
     * listeners, so that accepted legal texts and edited names show. Blocking: call it off the main
     * thread. Without a token, or when the session has expired, nothing is loaded.
     */
    internal fun refreshSession() {
        val token = authToken ?: return
        try {
            val response = graphClient.requestProfile(token).execute()
            val responseBody = response.body()
            // isSessionValid is called only after HTTP success, so a failing status never triggers
            // its 401 cleanup.
            if (response.isSuccessful && isSessionValid(responseBody)) {
                responseBody?.data?.data?.let { updateUserProfile(it) }
            }
        } catch (ioException: IOException) {
            AppLog.forest.logThrowableWithMessage(null, "refreshSession: error-> " + ioException.message)
        }
    }

    /**
     * Stores the session of an outside sign-in once its tokens and the user's profile are known:
     * the profile goes to the listeners, then the tokens are saved under the profile's email.
     */
    internal fun storeSocialSession(user: TokenUser, profile: UserProfile) {
        updateUserProfile(profile)
        // updateUserProfile runs first, so setPmcToken takes its cached-profile path with no
        // network call. It uses the stored loginType and isNewAccount false.
        setPmcToken(user, profile.userSessionInfo?.id, loginType, false, profile.email)
    }

    override fun logout() {
        // The logout mutation is fired in the background with the session's token, read before
        // local state is cleared below without waiting for it.
        val token = authToken
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            if (token != null) {
                try {
                    graphClient.graphQLApi()
                        .postMessageSuspend(
                            token,
                            GraphQLRequest("mutation logout { response:logout { message } }", "logout", HashMap())
                        )
                } catch (throwable: Throwable) {
                    AppLog.forest.logThrowableWithMessage(throwable, "logout: error-> " + throwable.message)
                }
            }
        }
        // The profile is cleared first. Tokens are cleared only when an account exists, and the
        // following status update then sends onCancel if the flag flips.
        updateUserProfile(null)
        if (accountStore.hasAccount()) {
            accountStore.clearTokens()
            updateConnectionStatus(null, false)
        }
        Credentials.getClient(context).disableAutoSignIn()
    }

    /**
     * A null clears the cached profile without notifying anyone. A non-null value reaches each
     * listener on the caller's thread while the set is locked.
     */
    private fun updateUserProfile(user: UserProfile?) {
        userProfile = user
        if (user != null) {
            synchronized(listeners) {
                val allListeners: Iterator<SignInCallbacks> = listeners.iterator()
                while (allListeners.hasNext()) {
                    allListeners.next().onProfileLoaded(user)
                }
            }
        }
    }

    fun isSessionValid(response: GraphResponse<*>?): Boolean {
        val firstError = response?.errors?.firstOrNull()
        // Only the first error is checked, against the string "401". A null response counts as
        // valid. The cleanup is posted to the main thread, so it runs after the false has already
        // been returned.
        if (response != null && firstError?.errorType == "401") {
            // The session has expired: drop the local account without calling the logout mutation
            ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) {
                updateUserProfile(null)
                if (accountStore.hasAccount()) {
                    accountStore.clearTokens()
                    updateConnectionStatus(null, false)
                }
                Credentials.getClient(context).disableAutoSignIn()
            }
            return false
        }
        return true
    }

    /**
     * For example, if the flag is true and the store now reports logged out, the flag becomes
     * false and listeners get onCancel on the main thread. An unchanged state posts nothing, so
     * repeated calls have no effect.
     */
    private fun updateConnectionStatus(clientId: String?, isNewAccount: Boolean) {
        val oldValue = isConnected
        val fresh = accountStore.isLoggedIn()
        if (oldValue != fresh) {
            isConnected = fresh
            ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.Main) { updateLoginInfo(fresh, clientId, isNewAccount) }
        }
    }

    /**
     * For a logged-in state, each listener gets onLoginError with the stored loginType and
     * clientId; for a logged-out state, it gets onCancel.
     */
    private fun updateLoginInfo(isLoggedIn: Boolean, clientId: String?, isNewAccount: Boolean) {
        synchronized(listeners) {
            val allListeners: Iterator<SignInCallbacks> = listeners.iterator()
            while (allListeners.hasNext()) {
                if (isLoggedIn) {
                    allListeners.next().onLoginError(loginType, clientId)
                } else {
                    allListeners.next().onCancel()
                }
            }
        }
    }

    companion object InstanceProvider {
        /**
         * The account screens, named by class so that the SDK core builds without them: the
         * sign-in screen (declared in the manifest), the newsletters screen and its fragment.
         */
        internal const val SIGN_IN_SCREEN = "com.torvito.android.ui.TorviToActivity"
        internal const val NEWSLETTERS_SCREEN = "com.torvito.android.ui.newsletter.PMCNewslettersActivity"
        internal const val NEWSLETTERS_FRAGMENT = "unnamed.NewslettersFragment"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: TorviToImpl? = null

        fun getInstance(context: Context) = instance ?: synchronized(this) {
            instance ?: TorviToImpl(context.applicationContext)
                .also { instance = it }
        }
    }
}
