/*
 * Exposes sign-in state and the user's email as LiveData and builds Completables that update a
 * person either through the account or through PeopleUpdateTask. The constructor runs
 * ViewModelAction once and registers this object with the sign-in controller. buildRequest returns
 * a cold Completable, so nothing runs until it is subscribed.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.torvito.android.api.pojo.UserProfile
import io.reactivex.Completable
import io.reactivex.Completable.error as ErrorTask
import io.reactivex.Completable.fromCallable as ActionTask
import unnamed.AuthRequiredException as UserError
import unnamed.SignInController.ActionCallback
import unnamed.SignInController.UserProfileCallback

class ProfileViewModel(
    application: Application,
    val jobHandler: SyncListener,
    val accountController: SignInController,
    val remoteConfig: RemoteConfig,
    val dataSource: PeopleDataSource,
    appSchedulers: AppSchedulers,
) : AndroidViewModel(application), DisposableOwner, ActionCallback, UserProfileCallback {
    val disposables: DisposableBag = DisposableBag(0)
    val isLoggedIn: MutableLiveData<Boolean> = MutableLiveData()
    val userName: MutableLiveData<String?> = MutableLiveData()
    var retryCount = 0

    init {
    // fromCallable defers ViewModelAction until subscribe, which happens below.
    val task = ActionTask(ViewModelAction(this))
            .schedulerSource(appSchedulers)
        // Success is ignored, and errors go to CountErrorLogger.
        val observer = CallbackObserver(
                    {},
                    CountErrorLogger
                )
        task.subscribe(observer)
        DisposableRegistry.register(this, observer)
        accountController.setCallback(this)
        accountController.addProfileListener(this)
    }

    fun buildRequest(person: PersonInfo, enforceLimit: Boolean): Completable {
        // Example: a logged-out user with login mandatory, retryCount 5 and a limit of 5 gives
        // false; with retryCount 4 it gives true.
        val canFetchRequested = accountController.isLoggedIn ||
            !remoteConfig.isLoginMandatory ||
            retryCount < remoteConfig.localFavoritePeopleLimit

        // A refusal applies only when enforceLimit is true; otherwise a logged-out user still gets
        // PeopleUpdateTask. The error Completable delivers NotLoggedInException to its subscriber.
        val observable = when {
            !canFetchRequested && enforceLimit -> ErrorTask(UserError.NotLoggedInException)
            accountController.isLoggedIn -> ActionTask(AccountUpdateTask(this, person, enforceLimit))
            else -> ActionTask(PeopleUpdateTask(this, person, enforceLimit))
        }

        return observable
    }

    override fun onProfileLoaded(profile: UserProfile?) {
        // A null profile clears userName. The account SDK reports from its background thread.
        userName.postValue(profile?.email)
    }

    override fun onResult(s: String?, z: Boolean) {
        // setValue, unlike postValue, must be called on the main thread.
        isLoggedIn.setValue(z)
    }

    override fun onCleared() {
        super.onCleared()
        accountController.setActionCallback(this as ActionCallback)
        accountController.requestProfile(this as UserProfileCallback)
        // Disposes the disposables bag after the controller calls.
        dispose()
    }

    override fun dispose() {
        getDisposablePredicate().dispose()
    }

    override fun getDisposablePredicate(): DisposableBag = disposables
}
