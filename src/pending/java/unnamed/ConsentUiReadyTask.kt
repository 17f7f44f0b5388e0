package unnamed

import androidx.fragment.app.FragmentActivity

class ConsentUiReadyTask(
    val requestCode: Int,
    val callback: ConsentCallback?,
    val activity: FragmentActivity,
    val launcher: ConsentLauncher
) {

    fun run() {
        // Becomes true only when a callback exists and its onConsent returns non-null.
        val flag = callback?.onConsent(ConsentLauncher.ConsentData(
            launcher.accountId,
            launcher.propertyName,
            launcher.propertyId,
            launcher.pmId,
            launcher.staging,
            launcher.geolocPurposeId,
            launcher.canBeDismissed,
            launcher.usePaywall,
            launcher.options
        )) != null
        // With no callback, or a null result from it, the launcher starts the consent screen
        // itself using requestCode.
        if (!flag) {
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
                launcher.canBeDismissed,
                launcher.usePaywall,
                launcher.options,
                requestCode
            )
        }
    }
}
