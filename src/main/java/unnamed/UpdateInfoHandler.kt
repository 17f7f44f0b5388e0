/*
 * Turns one Play Core update-info result into a single UpdateResult pushed to the emitter, so an
 * instance can serve as a callback that takes a nullable AppUpdateInfo. When an update is
 * available, the offered and installed version codes are split into major and minor parts. That
 * comparison sets the helper's checking flag, and the flag, read straight back, picks optional,
 * none or immediate together with the allowed update types. Otherwise the availability and install
 * status pick failed, unknown or none.
 */
package unnamed

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateInfoHandler
        (private val appUpdateManager: AppUpdateHelper,
         private val resultEmitter: ResultEmitter<AppUpdateHelper.UpdateResult>)
    : (AppUpdateInfo?) -> Unit {

    override fun invoke(appUpdateInfo: AppUpdateInfo?) {
        // An update is available
        val result: AppUpdateHelper.UpdateResult? =
                if (appUpdateInfo?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {

                    /*
                         Check either this update should be done via an in-app update, or not
                     */
                    AppLog.forest.logDebug("checkUpdateIsAvailable: appUpdateInfo= update available")

                    val availableVersionCode = appUpdateInfo.availableVersionCode()
                    AppLog.forest.logDebug("checkUpdateShouldBeDone: availableVersionCode= [ $availableVersionCode ]")

                    /*
                       Version codes hold the major part in the millions and the minor part in the ten-thousands
                    */
                    val availableMajorPart = availableVersionCode / 1_000_000
                    // Example: 2_070_000 gives major 2 and minor 207 - 200 = 7; digits below the
                    // ten-thousands are dropped.
                    val availableMinorPart = (availableVersionCode / 10_000) - availableMajorPart * 100

                    // The installed code is fetched twice, once for each part, and split the same
                    // way as the offered code.
                    val currentMajorPart = appUpdateManager.getCurrentVersionCode() / 1_000_000
                    val currentMinorPart = (appUpdateManager.getCurrentVersionCode() / 10_000) - currentMajorPart * 100

                    // Worked case: installed 1_030_000 (1, 3) and offered 2_070_000 (2, 7) give a
                    // major gap of 1 with offered minor 7 >= 5, so true; a minor gap alone must
                    // exceed 5.
                    val isMajor =
                            when {
                                (availableMajorPart - currentMajorPart) > 1 ||
                                        (availableMinorPart - currentMinorPart) > 5 ||
                                        ((availableMajorPart - currentMajorPart) == 1 && availableMinorPart >= 5) -> true
                                else -> false
                            }
                    // The flag written here is what isCheckingForUpdate reads in the branches
                    // below, so this call must come before them.
                    appUpdateManager.setCheckingForUpdate(isMajor)

                    // Option type 0 is the flexible update, 1 the immediate one
                    when {
                        // With the flag false and flexible allowed, the result carries the info
                        // for a flexible flow.
                        !appUpdateManager.isCheckingForUpdate() &&
                                appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(0)) -> {
                            AppLog.forest.logDebug("checkUpdateIsAvailable: appUpdateInfo= update available => flexible")
                            AppUpdateHelper.UpdateResult.OptionalUpdate(appUpdateInfo)
                        }
                        // Reached only when flexible is refused; if immediate is refused too,
                        // nothing is offered.
                        !appUpdateManager.isCheckingForUpdate() &&
                                !appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(1)) -> {
                            AppLog.forest.logDebug("checkUpdateIsAvailable: appUpdateInfo= update available => no update")
                            AppUpdateHelper.UpdateResult.NoUpdate
                        }
                        else -> {
                            // A true flag, or a refused flexible type with immediate allowed, ends
                            // here.
                            AppLog.forest.logDebug("checkUpdateIsAvailable: appUpdateInfo= update available => immediate")
                            AppUpdateHelper.UpdateResult.UpdateAvailable(appUpdateInfo)
                        }
                    }
                } else {
                    /*
                       An update is already in progress, the install status picks the result
                    */
                    when {
                        // A null info skips the first branch and stops here, with the non-null
                        // assertion throwing NullPointerException.
                        appUpdateInfo!!.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> {
                            // A downloaded update, waiting for its install, gives UpdateFailed; any
                            // other status gives unknown.
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED)
                                AppUpdateHelper.UpdateResult.UpdateFailed
                            else
                                AppUpdateHelper.UpdateResult.UpdateUnknown
                        }
                        else -> AppUpdateHelper.UpdateResult.NoUpdate
                    }
                }

        // Exactly one result is emitted for each invocation.
        resultEmitter.onNext(result!!)
    }
}
