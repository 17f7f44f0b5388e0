/*
 * Login-screen presenter that keeps loginState in step with the account's login status and handles
 * follow and unfollow of people. An observer registered in init compares each isLoggedIn emission
 * with the cached connected flag and republishes only on a change, while disconnect publishes
 * directly. updateFollow updates Batch user tags and analytics, then runs the bookmark request on
 * appSchedulers and, depending on which callback fires, asks the view to propose login. Login,
 * sign-up and auth calls pass straight to the SignInController with the current activity.
 */
package tv.zenbetix.people.ui.account.screen

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.batch.android.Batch
import tv.zenbetix.android.mvp.controller.impl.DataController
import tv.zenbetix.people.ui.account.LoginViewScreenViewHolder
import unnamed.AnalyticsInitializer
import unnamed.AppLog
import unnamed.AppSchedulers
import unnamed.CallbackObserver
import unnamed.CombinedInterface
import unnamed.ConnectionManager
import androidx.lifecycle.MutableLiveData
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.PersonInfo as PersonItem
import unnamed.ProfileViewModel
import unnamed.ReminderState
import unnamed.Result2
import unnamed.ShareTarget
import unnamed.SignInController
import unnamed.attachPerson
import unnamed.schedulerSource

class ScreenAccountLoginPresenter(
  navigableView: NavigableView?,
  val loginNavigator: ReminderState?,
  holder: LoginViewScreenViewHolder?,
  val accountController: SignInController,
  mapFactory: MapFactory?,
  val analyticsController: AnalyticsInitializer,
  val appSchedulers: AppSchedulers
) : DataController<ConnectionManager?>(
    navigableView!!, holder
), CombinedInterface {

  /**
   * mapFactory must be non-null; this lookup runs as a field initializer, before init registers
   * its observer on the result.
   */
  val bookmarkController: ProfileViewModel = createRequest(mapFactory!!).get(
      ProfileViewModel::class.java
  )

  val loginState = MutableLiveData<Result2>()
  /**
   * Seeded from the controller, so an emission equal to the current status publishes nothing.
   */
  var connected = accountController.isLoggedIn

  init {
    bookmarkController.isLoggedIn.observe(lifecycleOwner, Observer<Boolean?> { loggedIn ->
      val isLoggedIn = loggedIn == true
      if (isLoggedIn != connected) {
        connected = isLoggedIn
        publishState()
      }
    })
  }

  override fun getState(): LiveData<Result2> = loginState

  override fun refreshAccount() {
    accountController.refresh()
  }

  fun publishState() {
    // Reads the controller rather than connected, so the published value follows the controller
    // even before the observer fires.
    val loggedIn = isConnected() == true
    if (loggedIn) {
      this.loginState.value = Result2.Success(accountController.userName)
    } else {
      this.loginState.value = Result2.Empty
    }
  }

  override fun isConnected(): Boolean? = accountController.isLoggedIn

  override fun updateFollow(
    data: PersonItem,
    follow: Boolean,
    target: ShareTarget?
  ) {
    // A person with a null or empty fileName is ignored: no tag, analytics event or request.
    if (data.fileName?.isNotEmpty() == true) {
      // target1 is null when target is null; otherwise it is a copy with app set to
      // BOOKMARK-FOLLOW, passed through attachPerson.
      val target1 = target?.copy(app = "BOOKMARK-FOLLOW")
          ?.attachPerson(data)
      if (follow) {
        loginNavigator?.getConsentRequest()
        val fileName = data.fileName
        analyticsController.trackEvent(
            "add-stars", "tap", "follow"
        )
        if (fileName != null) {
          AppLog.forest.logDebug("add tag %s", fileName)
          Batch.User.editor()
              .addTag("favorite_stars", fileName)
              .save()
          Batch.User.trackEvent("added_star", null)
        }
        val request = bookmarkController.buildRequest(data, true)
            .schedulerSource(appSchedulers)
        // When following, the first callback proposes login only when the user is logged out,
        // while the second always shows the zero count-down prompt.
        val observer = CallbackObserver(
            {
              if (isConnected() != true) {
                this.data?.connect(target1)
              }
            },
            {
              this.data?.connectWithId(0, target1)
            }
        )
        request.subscribe(observer)
        observer.trackDisposable()
      } else {
        loginNavigator?.getConsentRequest()
        val fileName = data.fileName
        analyticsController.trackEvent(
            "add-stars", "tap", "unfollow"
        )
        if (fileName != null) {
          Batch.User.editor()
              .removeTag("favorite_stars", fileName)
              .save()
        }
        val request = bookmarkController.buildRequest(data, false)
            .schedulerSource(appSchedulers)
        // When unfollowing, the first callback only logs, and the second proposes login when the
        // user is logged out.
        val observer = CallbackObserver(
            {
              AppLog.forest.logDebug("remove tag %s", data.fileName.orEmpty())
            },
            {
              if (isConnected() != true) {
                this.data?.connect(target1)
              }
            }
        )
        request.subscribe(observer)
        observer.trackDisposable()
      }
    }
  }

  /**
   * Publishes at once instead of waiting for the isLoggedIn observer; connected is left unchanged
   * here.
   */
  override fun disconnect() {
    accountController.logout()
    accountController.dismiss()
    publishState()
  }

  override fun onLoginClick() {
    accountController.showLoginDialog(activity)
  }

  override fun onSignUpFlow(enabled: Boolean, target: ShareTarget?) {
    accountController.handleResult(enabled, activity, target)
  }

  override fun onAuth(target: ShareTarget?, op: String, v: String?) {
    accountController.signIn(activity, target, op, v)
  }

}
