/*
 * Backs the sign-in, sign-up and profile screens: it builds GraphQL requests for social login,
 * legal acceptance and profile edits, sends them through the SDK's graph client, and stores the
 * resulting sessions. Progress and outcomes of each request go to requestState. authState and
 * userProfile hold who is signed in, while actionEvent, screenEvent and signInEvent carry one-shot
 * UI events. The view model registers itself as the SDK's sign-in listener at construction and
 * unregisters in onCleared, so SDK callbacks keep authState and userProfile current between those
 * two points. Work runs in viewModelScope, with token reads and session storage moved to the IO
 * dispatcher.
 */
package unnamed

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.torvito.android.api.LoginType
import com.torvito.android.api.pojo.LegalUserInfo
import com.torvito.android.api.pojo.TokenUser
import com.torvito.android.api.pojo.TokenUserSignUp
import com.torvito.android.api.pojo.UserProfile
import com.torvito.android.api.pojo.reponse.GraphData
import com.torvito.android.api.pojo.reponse.GraphQLRequest
import com.torvito.android.api.pojo.reponse.GraphResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PMCViewModel(application: Application) : AndroidViewModel(application), SignInCallbacks {

    /**
     * Both event holders start at ClearEvent, the same value each post is followed by, so "no
     * pending event" looks the same before and after any event.
     */
    val actionEvent = LiveValue<SignupEvent>(SignupEvent.ClearEvent)
    val screenEvent = LiveValue<SearchEvent>(SearchEvent.ClearEvent)


    internal val torviTo = TorviToImpl.getInstance(application)
    /**
     * Read once at construction; these two fields keep that snapshot and do not follow later
     * sign-ins or refreshes.
     */
    val accessToken : String? = torviTo.config.environment?.accessToken
    val isSignedIn : Boolean = torviTo.config.isAutoRefresh
    /**
     * One holder is shared by every request in this class, so an observer tells them apart by the
     * event type (Loading, Result, Login or Update).
     */
    val requestState = MutableLiveData<LoginEvents>()
    /**
     * Seeded with the SDK's cached profile, or EMPTY when there is none, so it never starts null;
     * refreshAccountDataIfNotAvailable treats EMPTY as "not loaded".
     */
    val userProfile : LiveValue<UserProfile> = LiveValue(torviTo.userProfile ?: UserProfile.EMPTY)
    //state

    val authState = LiveValue<UserInfoState>()

    /**
     * Whether "log out" on the profile screen asks for a confirmation first (on by default); off,
     * the profile logs out at once.
     */
    var confirmDisconnect: Boolean = true


    /**
     * This registration pairs with removeListener in onCleared, and authState starts from the
     * SDK's connection flag and cached profile.
     */
    init {
        torviTo.addListener(this)
        authState.postValue(UserInfoState(torviTo.isConnected(), torviTo.userProfile))
    }


    /**
     * Refreshes the session on the IO dispatcher while reporting the loading state.
     */
    private suspend fun refreshAccount() {
        // Loading(true) before and Loading(false) after bracket the session refresh for any
        // observer showing progress, while the refresh itself runs off the main thread.
        requestState.postValue(LoginEvents.Loading(true))

        withContext(Dispatchers.IO) {
            torviTo.refreshSession()
        }
        requestState.postValue(LoginEvents.Loading(false))
    }



    /**
     * The profile request and session storage happen only when the login returned a jwt and the
     * profile request returned data. Every path returns the original social login response, so
     * callers see login failures but not profile failures.
     */
    suspend fun loginWithSocialToken(token:String, service : ShareTarget?): LoginResponse<GraphResponse<GraphData<TokenUser>>> {
       val socialLoginResponse = torviTo.graphClient.socialLogin(token,service).await()
        val user = socialLoginResponse.getOrNull()?.data?.data
        val userToken = user?.jwt ?: return socialLoginResponse

        val userReponse = torviTo.graphClient.requestProfile(userToken).await()
        val userProfile = userReponse.getOrNull()?.data?.data ?: return socialLoginResponse

        withContext(Dispatchers.IO) {
            torviTo.storeSocialSession(user,userProfile)
        }
        return socialLoginResponse
    }

    /**
     * notify the user is loaded
     */
    override fun onProfileLoaded(profile: UserProfile?) {
        // A profile callback marks the user logged in even when the profile is null; userProfile
        // then falls back to EMPTY so it never holds null. Posted: the SDK reports a profile from
        // the thread that stored the session, often a background one.
        authState.postValue(UserInfoState(true, profile))
        userProfile.postValue(profile ?: UserProfile.EMPTY)
    }

    override fun onLoginError(loginType: LoginType, error: String?) {
        authState.value = authState.value?.copy(loggedIn = true) ?: UserInfoState(true,null)
    }


    /**
     * Submit legal claim
     */
    fun acceptLegals(legals : LegalUserInfo?) {
        // A null claim is ignored with no requestState event.
        if(legals == null) {
            return
        }
        viewModelScope.launch {
            // Without an auth token the coroutine ends before any requestState event is posted.
            val currentToken =  withContext(Dispatchers.IO) {
                torviTo.authToken
            } ?:  return@launch


            // Result(true, null) marks the call as in progress; a Result with false and the
            // response follows once the call returns.
            requestState.postValue(LoginEvents.Result(true,null))

            val service = torviTo.graphClient
            // The mutation's shape follows which documents are present: both give a four-variable
            // request, and one alone gives a two-variable request. Versions are sent as timestamp
            // strings for the Long! parameters, so a cgu timestamp of 5 is sent as "5".
            val query : GraphQLRequest? = if (legals.cdd != null && legals.cgu != null) {
                val variable = hashMapOf( "cguTag" to legals.cgu.tag,
                                "cguVersion" to legals.cgu.timestamp.toString(),
                                "cddTag" to legals.cdd.tag,
                                "cddVersion" to legals.cdd.timestamp.toString())
                GraphQLRequest("mutation legalValidate(\$cguTag: String!, \$cguVersion:Long!, \$cddTag: String!, \$cddVersion:Long!) { response:legalValidate( input: { cgu: {tag: \$cguTag , version: \$cguVersion }, cdd: {tag: \$cddTag , version: \$cddVersion } }) { message }}","legalValidate",variable)
            }
            else if (legals.cdd != null)  {
                val variable = hashMapOf("cddTag" to legals.cdd.tag,
                    "cddVersion" to legals.cdd.timestamp.toString())
                GraphQLRequest("mutation legalValidate(\$cddTag:String!, \$cddVersion:Long!) { response:legalValidate(input: { cdd: {tag: \$cddTag , version: \$cddVersion } }) { message } }","legalValidate",variable)
            }
            else if (legals.cgu != null)  {
                val variable = hashMapOf("cguTag" to legals.cgu.tag,
                    "cguVersion" to legals.cgu.timestamp.toString())
                GraphQLRequest("mutation legalValidate(\$cguTag:String!, \$cguVersion:Long!) { response:legalValidate(input: { cgu: {tag: \$cguTag , version: \$cguVersion } }) { message } }","legalValidate",variable)
            }
            else {
                null
            }


            query.let {
                if(it == null) {
                    throw IllegalArgumentException("you should set a cgu or a cdd to validate")
                 }
                else {
                    val reponse = service.graphQLApi().postMessage(currentToken,it).await()

                    requestState.postValue(LoginEvents.Result(false,reponse))
                    // Only a successful validation triggers refreshAccount, whose Loading events
                    // then follow the Result.
                    when(reponse) {
                        is LoginResponse.Success -> {
                            refreshAccount()
                        }
                        else -> {}
                    }
                }

            }
        }
    }

    fun signUpWithService(signupInfo : ShareTarget?, email: String?, password: String?) {
        viewModelScope.launch {
            // A null email or password becomes an empty string before reaching
            // CreateAccountCoroutine.
            CreateAccountCoroutine(this@PMCViewModel, email.orEmpty(), password.orEmpty(), signupInfo).createAccount()
        }
    }

    /**
     * The token is stored only when the response carries signup data, while the closing
     * Login(false, e) event is posted in every case, including a null or failed response.
     */
    suspend fun handleLoginResult(e: LoginResponse<GraphResponse<GraphData<TokenUserSignUp>>>?, type: LoginType, appKey: String?){
        e?.getOrNull()?.data?.data?.apply {
            withContext(Dispatchers.IO) {
                storeToken(this@apply,type,appKey)
            }
        }
        requestState.postValue(LoginEvents.Login(false,e))
    }

    fun loginWithService(signInfo : ShareTarget?, email: String?, password: String?) {
        viewModelScope.launch {
            // Unlike signUpWithService, null email and password are passed on unchanged.
            loginWithEmail(email,password,signInfo)
        }
    }

    override fun onCancel() {
        // Cancelling keeps any known profile in authState but marks it logged out, and resets
        // userProfile to EMPTY so that refreshAccountDataIfNotAvailable will reload it.
        authState.value = authState.value?.copy(loggedIn = false) ?: UserInfoState(false,null)
        userProfile.value = UserProfile.EMPTY
    }

    fun loginWithGoogle(socialToken: String, signupService : ShareTarget?) {
        viewModelScope.launch {
            // Login() with its defaults marks the start of the request; handleLoginResult posts
            // the closing Login event.
            requestState.postValue(LoginEvents.Login())
            val service = torviTo.graphClient
            val variable = hashMapOf(
                "token" to socialToken)

            // signupService is sent, as its toString(), only when both its app and service are
            // non-empty; otherwise the nullable $signupService variable is left out.
            signupService?.let {
                if (!TextUtils.isEmpty(it.app) && !TextUtils.isEmpty(it.service)) {
                    variable["signupService"] = it.toString()
                }
            }

            val req = GraphQLRequest("query loginGoogle(\$token: String!, \$signupService:String) { response:loginGoogle(googleToken: \$token, signupService: \$signupService, validCgu: true){ jwt,jwtRefresh, _user { id, isSignup, hasPMSAccount }, _legal { cgu{tag, version}, cdd { tag, version }} } }","loginGoogle",variable)
            val reponse  = service.graphQLApi().signUp(req).await()

            handleLoginResult(reponse,LoginType.Google,null)
        }
    }

    /**
     * Signs in with the token of a Facebook login, as [loginWithGoogle] does with a Google one.
     */
    fun signInWithFacebookToken(socialToken: String, signupService: ShareTarget?) {
        viewModelScope.launch {
            loginWithFacebook(socialToken, signupService)
        }
    }

    /**
     * The last step of the email and subscriber sign-in forms, such as a completed sign-in, for
     * the screen that hosts them.
     */
    val signInEvent = LiveValue<SignInEvent>()

    fun handleSignInEvent(event: SignInEvent) {
        signInEvent.postValue(event)
    }

    fun showScreenInfo(screenInfo: SearchEvent) {
        // The event is followed at once by ClearEvent, which stays the held value once both posts
        // are applied.
        screenEvent.postValue(screenInfo)
        screenEvent.postValue(SearchEvent.ClearEvent)
    }

    /**
     * The name the email form's "sign in with a password" button uses for [postAction].
     */
    fun onEvent(event: SignupEvent) = postAction(event)

    fun postAction(action : SignupEvent) {
        // Same post-then-clear pattern as showScreenInfo.
        actionEvent.postValue(action)
        actionEvent.postValue(SignupEvent.ClearEvent)
    }

    override fun onCleared() {
        super.onCleared()
        torviTo.removeListener(this)
    }

    fun refreshAccountDataIfNotAvailable(ensure: Boolean) {
        // ensure forces a refresh; otherwise one runs only while userProfile still holds EMPTY.
        if(ensure || userProfile.value == UserProfile.EMPTY) {
            viewModelScope.launch {
                refreshAccount()
            }
        }
    }

    fun updateUserInfo(firstName : String? = null, lastName : String? = null, nickname : String? = null) {
        val user = userProfile.value

        // No request is sent when all three arguments equal the current fields. TextUtils.equals
        // treats two nulls as equal, so a null argument counts as unchanged only when the profile
        // field is null too: passing only an unchanged nickname still sends a request when the
        // current firstName is set.
        if(TextUtils.equals(firstName,user?.firstName) && TextUtils.equals(lastName, user?.lastName)
            && TextUtils.equals(nickname, user?.nickname)) {
            return
        }

        viewModelScope.launch {
            requestState.postValue(LoginEvents.Update(true,null))
            val currentToken =  withContext(Dispatchers.IO) {
                torviTo.authToken
            }

            // With no auth token the response is null and the Update event carries null.
            val reponse =
                currentToken?.let {


                val service = torviTo.graphClient
                // Branches test the fullest combination first, so every non-null argument ends up
                // in the request and null ones are left out. For example, firstName "Ann" and
                // nickname "A" with lastName null takes the second branch and sends two variables.
                val query : GraphQLRequest? = if (firstName != null && lastName != null && nickname != null) {
                    val variable = hashMapOf( "firstName" to firstName,
                        "lastName" to lastName,
                        "nickname" to nickname)
                    GraphQLRequest("mutation updateProfile(\$firstName:String, \$lastName:String, \$nickname:String) { response:updateProfile(input: {firstname: \$firstName, lastname: \$lastName, nickname: \$nickname}){ message } }", "updateProfile",variable)
                }
                else if (firstName != null && nickname != null)  {
                    val variable = hashMapOf("firstName" to firstName,
                        "nickname" to nickname)
                    GraphQLRequest("mutation updateProfile(\$firstName:String, \$nickname:String) { response:updateProfile(input: {firstname: \$firstName, nickname: \$nickname}){ message } }", "updateProfile",variable)
                }
                else if (firstName != null && lastName != null)  {
                    val variable = hashMapOf("firstName" to firstName,
                        "lastName" to lastName)
                    GraphQLRequest("mutation updateProfile(\$firstName:String, \$lastName:String) { response:updateProfile(input: {firstname: \$firstName, lastname: \$lastName}){ message } }", "updateProfile",variable)
                }
                else if (lastName != null && nickname != null)  {
                    val variable = hashMapOf("lastName" to lastName,
                        "nickname" to nickname)
                    GraphQLRequest("mutation updateProfile(\$lastName:String, \$nickname:String) { response:updateProfile(input: {lastname: \$lastName, nickname: \$nickname}){ message } }", "updateProfile",variable)
                }
                else if (firstName != null)  {
                    val variable = hashMapOf("firstName" to firstName)
                    GraphQLRequest("mutation updateProfile(\$firstName:String) { response:updateProfile(input: {firstname: \$firstName}){ message } }", "updateProfile",variable)
                }
                else if (lastName != null)  {
                    val variable = hashMapOf("lastName" to lastName)
                    GraphQLRequest("mutation updateProfile(\$lastName:String) { response:updateProfile(input: {lastname: \$lastName}){ message } }", "updateProfile",variable)
                }
                else if (nickname != null)  {
                    val variable = hashMapOf("nickname" to nickname)
                    GraphQLRequest("mutation updateProfile(\$nickname:String!) { response:updateProfile(input: { nickname: \$nickname }){ message } }", "updateProfile",variable)
                }
                else {
                    null
                }


                    query.let {
                        if(it == null) {
                            throw IllegalArgumentException("you should set information to update")
                        }
                        else {
                            service.graphQLApi().postMessage(currentToken, it).await()
                        }
                    }
            }
            val update = LoginEvents.Update(false,reponse)

            // On success the edits are merged locally instead of refetched, and a null argument
            // keeps the old value. Inside apply, userProfile is the UserInfoState's field, which
            // is why the view model's holder is reached through this@PMCViewModel. The merge
            // happens only when authState already holds a value.
            if (update.isSuccess()) {
                // update user info
                authState.value?.apply {
                    val newUserInfo = userProfile?.copy(
                        firstName = firstName ?: userProfile?.firstName,
                        lastName =  lastName ?: userProfile?.lastName,
                        nickname =  nickname ?: userProfile?.nickname
                    )
                    authState.value = copy(userProfile = newUserInfo)
                    this@PMCViewModel.userProfile.value = newUserInfo ?: UserProfile.EMPTY
                }
            }
            // The final Update is posted after the local merge, so observers reacting to it
            // already find the merged profile.
            requestState.postValue(update)

        }
    }
}
