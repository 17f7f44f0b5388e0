package unnamed

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * A wrapper class for the in-app update API.
 */
class AppUpdateHelper(
    private val context: Context,
    private val preferenceController: AppPreferences,
    private val callback: InstallStateUpdatedListener?
) {
    /**
     * A sealed class to represent the result of the update check.
     */
    sealed class UpdateResult(
        val isUpdateAvailable: Boolean,
        val updateInfo: AppUpdateInfo?
    ) {
        /**
         * NoUpdate, UpdateUnknown and UpdateFailed carry no info, so startUpdate returns without
         * doing anything for them.
         */
        object NoUpdate : UpdateResult(false, null)
        object UpdateUnknown : UpdateResult(false, null)
        object UpdateFailed : UpdateResult(false, null)
        class UpdateAvailable(updateInfo: AppUpdateInfo) : UpdateResult(true, updateInfo)
        /**
         * Carries info but has isUpdateAvailable false, so startUpdate passes flow type 0 for it.
         */
        class OptionalUpdate(updateInfo: AppUpdateInfo) : UpdateResult(false, updateInfo)
    }

    private val appUpdateManager: AppUpdateManager =
        AppUpdateManagerFactory.create(context).apply {
            // A null callback means no listener is registered.
            if (callback != null) {
                registerListener(callback)
            }
        }
    private val requestCode = 5200000
    private var checkingForUpdate = false
    fun startUpdate(updateResult: UpdateResult?, activity: FragmentActivity) {
        // the second argument selects the update flow type
        when {
            // Null input or a result without info starts no flow.
            updateResult == null -> return
            updateResult.updateInfo == null -> return
            // isUpdateAvailable true selects flow type 1; any other result with info selects 0.
            updateResult.isUpdateAvailable ->
                appUpdateManager.startUpdateFlowForResult(
                    updateResult.updateInfo,
                    1,
                    activity,
                    requestCode
                )
            else -> appUpdateManager.startUpdateFlowForResult(
                updateResult.updateInfo,
                0,
                activity,
                requestCode
            )
        }
    }

    /**
     * Asks Google Play for the update state of this app and resumes [continuation] once with
     * the result ([UpdateInfoHandler] picks it). When Play cannot answer (no Play Store on the
     * device, as under Robolectric, or no connection) the check resumes with [UpdateResult.NoUpdate],
     * so the caller goes on without an update.
     */
    fun checkUpdateAvailable(continuation: Continuation<UpdateResult>) {
        appUpdateManager.appUpdateInfo
            .addOnSuccessListener { updateInfo ->
                UpdateInfoHandler(this) { result -> continuation.resume(result) }.invoke(updateInfo)
            }
            .addOnFailureListener { error ->
                AppLog.forest.logDebug("checkUpdateAvailable: no answer from Play: %s", error)
                continuation.resume(UpdateResult.NoUpdate)
            }
    }

    /** Installs a downloaded flexible update; Play restarts the app. */
    fun completeUpdate() {
        appUpdateManager.completeUpdate()
    }

    /** Stops listening to install states, so the listener can go with its screen. */
    fun release() {
        if (callback != null) {
            appUpdateManager.unregisterListener(callback)
        }
    }

    /** Version code of the installed app, which [UpdateInfoHandler] compares with Play's one. */
    fun getCurrentVersionCode(): Int =
        PackageInfoCompat.getLongVersionCode(
            context.packageManager.getPackageInfo(context.packageName, 0)
        ).toInt()

    /** Whether the last available update was a major one, which must be installed at once. */
    fun isCheckingForUpdate(): Boolean = checkingForUpdate

    /** Stores whether the available update is a major one (see [isCheckingForUpdate]). */
    fun setCheckingForUpdate(major: Boolean) {
        checkingForUpdate = major
    }
}
