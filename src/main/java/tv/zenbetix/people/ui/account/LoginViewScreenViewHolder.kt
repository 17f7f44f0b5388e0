/*
 * Account login screen holder that forwards every ConnectionManager call to a lazily built
 * ScreenAccountLoginPresenter and shows snackbars inviting the user to log in. The presenter is
 * created on the first getData() call through getDataPresenter, which pulls its dependencies from
 * the component graph, while data2 reads the same lazy holder without forcing it. Snackbar actions
 * re-enter the presenter through onSignUpFlow with enabled false, and the count-down variant first
 * logs an analytics event through parentScreen.
 */
package tv.zenbetix.people.ui.account

import android.view.View
import androidx.lifecycle.LiveData
import com.dev.voici.R
import com.google.android.material.snackbar.Snackbar
import java.util.Collections
import tv.zenbetix.android.mvp.screen.ScreenViewHolder
import tv.zenbetix.people.ui.account.screen.ScreenAccountLoginPresenter
import unnamed.CombinedInterface
import unnamed.ConnectionManager
import unnamed.LoginComponent
import unnamed.MapFactory
import unnamed.NavigableView
import unnamed.PersonInfo as PersonItem
import unnamed.ProfileViewModel
import unnamed.ReminderState
import unnamed.RemoteConfig
import unnamed.Result2
import unnamed.ShareTarget
import dagger.internal.Preconditions.checkNotNullFromProvides as checkProvided

/**
 * navigableView must be non-null: the !! in the superclass call throws before any field of this
 * holder is set.
 */
class LoginViewScreenViewHolder(
  view: View,
  val component: LoginComponent,
  navigableView: NavigableView?,
  val parentScreen: ReminderState?,
  val remoteConfig: RemoteConfig
) : ScreenViewHolder<CombinedInterface>(
  view,
  navigableView!!
), ConnectionManager {

  /**
   * Forces presenterHolder, building the presenter on first use; getDataPresenter returns a
   * non-null value, so the ?. calls below always reach the presenter.
   */
  override fun getData(): CombinedInterface? = presenterHolder.value

  /** The presenter that the base disposes and forwards results to, once it has been built. */
  override val data2: CombinedInterface?
    get() = if (presenterHolder.isInitialized()) presenterHolder.value else null

  override fun onLoginClick() {
    getData()?.onLoginClick()
  }

  override fun onSignUpFlow(enabled: Boolean, target: ShareTarget?) {
    getData()?.onSignUpFlow(enabled, target)
  }

  override fun onAuth(target: ShareTarget?, op: String, v: String?) {
    getData()?.onAuth(target, op, v)
  }

  /**
   * Does nothing when parentScreen is null; t is sent as the event value, which is 0 for the zero
   * count-down prompt.
   */
  fun logCountDown(t: Int) {
    parentScreen?.let {
      it.analyticsController.trackEvent(
          "account",
          "login",
          "login_count_down",
          t)
    }
  }

  override fun reset() {
    getData()?.refreshAccount()
  }

  override fun updateFollow(data: PersonItem, follow: Boolean, target: ShareTarget?) {
    this.getData()?.updateFollow(data, follow, target)
  }

  override fun getState(): LiveData<Result2>? = getData()?.getState()
  override fun isConnected(): Boolean? = getData()?.isConnected()

  override fun disconnect() {
    getData()?.disconnect()
  }

  override fun connect(target: ShareTarget?) {
    val snackbar = Snackbar.make(view, R.string.propose_login, Snackbar.LENGTH_LONG)
    snackbar.setAction(R.string.connect) {
      onSignUpFlow(false, target)
    }
    showSnackbar(snackbar)
  }

  /**
   * id is the remaining count: 0 picks a fixed message, any other value a plural string where id
   * both selects the form and fills it. Both actions log id before starting sign-up.
   */
  override fun connectWithId(id: Int, target: ShareTarget?) {
    if (id == 0) {
      val snackbar = Snackbar.make(view, R.string.propose_login_with_zero_count_down, Snackbar.LENGTH_LONG)
      snackbar.setAction(R.string.connect) {
        logCountDown(id)
        onSignUpFlow(false, target)
      }
      showSnackbar(snackbar)
    } else {
      val snackbar = Snackbar.make(
          view,
          context.resources.getQuantityString(R.plurals.propose_login_with_count_down,
              id,
              id), Snackbar.LENGTH_LONG)
      snackbar.setAction(R.string.connect) {
        logCountDown(id)
        onSignUpFlow(false, target)
      }
      showSnackbar(snackbar)
    }
  }

  /**
   * Because getDataPresenter builds a fresh presenter per call, going through this lazy keeps a
   * single presenter per holder.
   */
  val presenterHolder = lazy { getDataPresenter() }

  // Builds a new presenter from the screen's component graph on each access.
  override fun getDataPresenter(): ScreenAccountLoginPresenter {
      val presenterComponent = component.presenterComponent()
      val holderComponent = presenterComponent.holderComponent
      val navigableView = holderComponent.module.navigableView
      // Fails fast here, not later at the presenter's !!, when the module supplies no
      // NavigableView.
      checkProvided(navigableView)
      val parentScreen = holderComponent.module.parentScreen
      val host = holderComponent.holder()
      val appComponent = presenterComponent.appComponent
      val accountController = appComponent.accountControllerProvider.get()
      // The map offers a provider only for ProfileViewModel, the one type the presenter looks up
      // through MapFactory.
      val providers = Collections.singletonMap(
          ProfileViewModel::class.java,
          presenterComponent.profileViewModelProvider
      )
      val mapFactory = MapFactory(providers)
      val analyticsController = appComponent.analyticsControllerProvider.get()
      val appSchedulers = appComponent.appSchedulersProvider.get()
      return ScreenAccountLoginPresenter(
          navigableView,
          parentScreen,
          host,
          accountController,
          mapFactory,
          analyticsController,
          appSchedulers
      )
    }
}
