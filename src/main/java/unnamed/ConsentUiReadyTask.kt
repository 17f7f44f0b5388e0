/*
 * Opens the consent screen with the launcher's settings. It prefers the result launcher when one
 * is given and otherwise falls back to ConsentLauncher.startConsent on the activity with the
 * request code.
 */
package unnamed

import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity

class ConsentUiReadyTask(
    val requestCode: Int,
    val callback: ActivityResultLauncher<ConsentLauncher.Data>?,
    val activity: FragmentActivity,
    val launcher: ConsentLauncher
) {

    fun run() {
        // launch returns Unit, so flag is true exactly when callback is non-null and the launch
        // was made.
        val flag = callback?.launch(ConsentLauncher.Data(
            launcher.accountId,
            launcher.propertyName,
            launcher.propertyId,
            launcher.pmId,
            launcher.staging,
            geolocPurposeId = launcher.geolocPurposeId,
            usePaywall = launcher.usePaywall,
            isPremium = launcher.isPremium,
            product = launcher.product
        )) != null
        if (!flag) {
            // Both literal false arguments are fixed here and are not taken from the launcher.
            ConsentLauncher.startConsent(
                activity,
                launcher.accountId,
                launcher.propertyName,
                launcher.propertyId,
                launcher.pmId,
                launcher.staging,
                false,
                launcher.geolocPurposeId,
                false,
                launcher.usePaywall,
                launcher.isPremium,
                launcher.product,
                requestCode
            )
        }
    }
}
