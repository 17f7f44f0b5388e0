package unnamed

import androidx.fragment.app.FragmentActivity

/**
 * The terms check that TorviToImpl.checkLegals starts at the app's start: validateLegals asks the
 * server whether the signed-in user has new terms to accept and, if so, schedules the dialog on
 * the activity. When there is nothing to accept (or nobody is signed in), the caller's follow-up
 * runs instead.
 */
suspend fun runCheckLegals(
    torviTo: TorviToImpl,
    activity: FragmentActivity,
    runIfNotValidationNeeded: () -> Unit
) {
    if (!torviTo.validateLegals(activity)) {
        runIfNotValidationNeeded()
    }
}
