package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens the consent screen for a [ConsentLauncher.Data] (Home registers it for the consent
 * message) and gives back the screen's [ConsentLauncher.Result], or null when the screen was
 * left without an answer.
 */
class CmpActivityResult : ActivityResultContract<ConsentLauncher.Data, ConsentLauncher.Result?>() {

    /** [context] is the activity that registered the contract. */
    override fun createIntent(context: Context, input: ConsentLauncher.Data): Intent =
        ConsentLauncher.createIntent(
            input.accountId, input.property, input.propertyId, input.pmId, context as ComponentActivity,
            input.isStagingCampaign, input.showPM, input.geolocPurposeId, input.canBeDismissed,
            input.usePaywall, input.isPremium, input.product
        )

    override fun parseResult(resultCode: Int, intent: Intent?): ConsentLauncher.Result? =
        if (resultCode == Activity.RESULT_OK) {
            @Suppress("DEPRECATION")
            intent?.getParcelableExtra("ConsentHelper.Result")
        } else {
            null
        }
}
