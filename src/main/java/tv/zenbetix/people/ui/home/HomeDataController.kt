/*
 * Drives the home screen's startup work. At creation it asks AppUpdateHelper whether an update
 * exists, then starts or completes it. As InstallStateUpdatedListener it shows a snackbar once a
 * download finishes. On a fresh start, onRestoreState shows one prompt in priority order: the rate
 * dialog after enough launches, else consent when remote config enables it, else sign-in. The
 * update helper holds this controller and is released in onStop.
 */
package tv.zenbetix.people.ui.home

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.telsanex.contact.ui.ContactActivity
import tv.zenbetix.android.mvp.controller.impl.DataController
import unnamed.AdvertProvider
import unnamed.AppLog
import unnamed.AnalyticsInitializer as AnalyticsController
import unnamed.AppUpdateHelper
import unnamed.ConsentCallback
import unnamed.ConsentLauncher as ConsentHelper
import unnamed.ContactForm
import unnamed.NavigableView
import unnamed.NavigationController
import unnamed.NewsOfTagView
import unnamed.PreferenceController
import unnamed.RemoteConfig
import unnamed.SignInController
import kotlin.coroutines.suspendCoroutine

class HomeDataController(
        navigableView: NavigableView,
        view: NewsOfTagView,
        private val accountController: SignInController,
        private val preferenceController: PreferenceController,
        private val remoteConfig: RemoteConfig,
        private val contactForm: ContactForm,
        private val consentHelper: ConsentHelper,
        private val advertProvider: AdvertProvider,
        analyticsController: AnalyticsController
) :
        DataController<NewsOfTagView>(navigableView, view), NavigationController, InstallStateUpdatedListener {

    /**
     * Receives this controller, which implements InstallStateUpdatedListener, so download progress
     * can reach onStateUpdate.
     */
    private val updateManager: AppUpdateHelper = AppUpdateHelper(navigableView.context,
            preferenceController,
            this
    )


    override fun onStateUpdate(state: InstallState) {
        AppLog.forest.logDebug("onStateUpdate: state= [ $state ]")
        // Other install statuses are only logged; the snackbar appears only once the update is
        // downloaded and waiting to be installed.
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            data.showUpdateSnackbar()
        }
    }

    init {
        lifecycleScope.launchWhenCreated {
            // suspendCoroutine keeps the coroutine suspended until the helper resumes the
            // continuation with an UpdateResult; launchWhenCreated holds the check until the
            // lifecycle reaches CREATED.
            val updateResult: AppUpdateHelper.UpdateResult = suspendCoroutine { continuation ->
                updateManager.checkUpdateAvailable(continuation)
            }
            // Available and optional results both start the update flow in the hosting activity,
            // and a failed result asks the helper to complete the update.
            when (updateResult) {
                is AppUpdateHelper.UpdateResult.UpdateAvailable,
                is AppUpdateHelper.UpdateResult.OptionalUpdate -> {
                    updateManager.startUpdate(updateResult, activity)
                }

                is AppUpdateHelper.UpdateResult.UpdateFailed -> {
                    updateManager.completeUpdate()
                }
                is AppUpdateHelper.UpdateResult.NoUpdate,
                is AppUpdateHelper.UpdateResult.UpdateUnknown -> {
                    // nothing to do
                }
            }
        }
    }

    override fun openContact() {
        val intent = Intent(context, ContactActivity::class.java)
        intent.putExtra("app_id", ContactForm.appId)
        context.startActivity(intent)
    }

    override fun getAdvertProvider(): AdvertProvider = advertProvider


    override fun onStop(owner: LifecycleOwner) {
        updateManager.release()
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // A null bundle means no saved state, so the prompts run on a fresh start and not when
        // state is restored.
        if (savedInstanceState == null) {

            val launchCounter = preferenceController.sharedPreferencesLazy.get().getInt("launch_counter", 0)

            val sharedPrefs = preferenceController.sharedPreferencesLazy
            // Example: with launch_counter 7 and user.shared_app unset, the rate dialog shows;
            // with 6, or once the flag is true, control falls through to consent or sign-in.
            val shouldShowSharePrompt = launchCounter >= 7 && !sharedPrefs.get().getBoolean("user.shared_app", false)

            if (shouldShowSharePrompt) {
                // The flag is written before the dialog is shown, so this branch runs at most once
                // for the stored preferences.
                sharedPrefs.get().edit().putBoolean("user.shared_app", true).apply()
                data.showRateDialog()

            } else if (remoteConfig.isCmpEnabled) {
                consentHelper.showConsent(
                        activity,
                        data.cmpActivityResultLauncher,
                        ConsentCallback(this)
                )
            } else {
                accountController.showSignInPrompt(activity)
            }
        }
    }


    override fun completeUpdate() {
        updateManager.completeUpdate()
    }

}
