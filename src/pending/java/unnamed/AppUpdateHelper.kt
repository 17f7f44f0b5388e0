package unnamed

import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * A wrapper class for the in-app update API.
 */
class AppUpdateHelper(
    context: Context,
    private val preferenceController: AppPreferences,
    private val callback: UpdateStateListener?
) {
    /**
     * A sealed class to represent the result of the update check.
     */
    sealed class UpdateResult(
        val isUpdateAvailable: Boolean,
        val updateInfo: UpdateInfo?
    ) {
        /**
         * NoUpdate, UpdateUnknown and UpdateFailed carry no info, so startUpdate returns without
         * doing anything for them.
         */
        object NoUpdate : UpdateResult(false, null)
        object UpdateUnknown : UpdateResult(false, null)
        object UpdateFailed : UpdateResult(false, null)
        class UpdateAvailable(updateInfo: UpdateInfo) : UpdateResult(true, updateInfo)
        /**
         * Carries info but has isUpdateAvailable false, so startUpdate passes flow type 0 for it.
         */
        class OptionalUpdate(updateInfo: UpdateInfo) : UpdateResult(false, updateInfo)
    }

    private val appUpdateManager: UpdateInterface =
        UpdateFactory.create(context).apply {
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
                appUpdateManager.startUpdateFlow(
                    updateResult.updateInfo,
                    1,
                    activity
                )
            else -> appUpdateManager.startUpdateFlow(
                updateResult.updateInfo,
                0,
                activity
            )
        }
    }
}
