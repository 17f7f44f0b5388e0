/*
 * Starts the consent screen (ConsentActivity) and carries its answer back. One instance holds
 * fixed account and property settings. buildConfig turns such settings into an SpConfig with one
 * GDPR campaign. createIntent packs them as string-keyed extras, which startConsent and show send
 * through startActivityForResult. showConsent takes another path: it runs ConsentDisplayCoroutine
 * in the activity's lifecycle scope with a launcher that takes Data. Result is the parcelable
 * answer, written and read field by field in the same order.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.lorrefen.cmplibrary.creation.SpConfigDataBuilder
import com.lorrefen.cmplibrary.data.network.util.CampaignsEnv
import com.lorrefen.cmplibrary.exception.CampaignType
import com.lorrefen.cmplibrary.model.MessageLanguage
import com.lorrefen.cmplibrary.model.exposed.SpConfig
import com.lorrefen.cmplibrary.model.exposed.TargetingParam
import kotlinx.coroutines.launch
import tv.zenbetix.adsmanager.cmp.ConsentActivity

class ConsentLauncher(val context: Context) {

    val accountId = 384
    val propertyName = "tcfv2.com.example.app"
    val propertyId = 9869
    val pmId = "PM_ID"
    val staging = false
    /**
     * Typed as Nothing?, so it is always null, and createIntent then leaves out the
     * GEOLOC_MARKET_ID extra.
     */
    val geolocPurposeId = null
    val usePaywall = false
    val isPremium = false
    val product = "ExampleProduct"

    /**
     * Built on first read from the fields above through buildConfig, and reused after that.
     */
    private val spConfig: Lazy<SpConfig> = lazy { buildConfig(accountId, propertyId, propertyName, staging, usePaywall, isPremium, product) }

    /**
     * Input of a consent launch, with the same settings createIntent takes; showPM and
     * canBeDismissed default to false and customCmpVersion to 0.
     */
    data class Data(
            val accountId: Int,
            val property: String,
            val propertyId: Int,
            val pmId: String,
            val isStagingCampaign: Boolean,
            val showPM: Boolean = false,
            val geolocPurposeId: String?,
            val canBeDismissed: Boolean = false,
            val customCmpVersion: Long = 0L,
            val usePaywall: Boolean,
            val isPremium: Boolean,
            val product: String

    )

    /**
     * The consent answer, made Parcelable so it can travel in an Intent or Bundle.
     */
    data class Result(
            val geolocConsentAccepted: Boolean,
            val consentState: PermissionStatus,
            val consentActionId: Int
    ) : Parcelable {

        /**
         * Written by hand (kotlin-parcelize can't run in this build), field by field in
         * declaration order, as @Parcelize would.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (geolocConsentAccepted) 1 else 0)
            // Written as the enum constant's name, which createFromParcel turns back with valueOf;
            // a name that is not among the constants makes reading throw.
            parcel.writeString(consentState.name)
            parcel.writeInt(consentActionId)
        }

        /**
         * No file descriptors are written, so no content flags are reported.
         */
        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR gives Result the static CREATOR field that Parcel looks up
         * to rebuild it.
         */
        companion object CREATOR : Parcelable.Creator<Result> {
            /**
             * Reads in write order: the boolean from an int (any nonzero value is true), the
             * status from its name, which must be non-null, then the action ID.
             */
            override fun createFromParcel(parcel: Parcel): Result = Result(
                    parcel.readInt() != 0,
                    PermissionStatus.valueOf(parcel.readString()!!),
                    parcel.readInt()
            )

            override fun newArray(size: Int): Array<Result?> = arrayOfNulls(size)
        }
    }

    companion object ConsentIntents {
        /**
         * The four targeting values are strings, so the booleans go as "true" or "false". staging
         * picks the STAGE campaign environment instead of PUBLIC, and the message language is
         * always French.
         */
        fun buildConfig(accountId: Int, propertyId: Int, property: String, staging: Boolean, usePaywall: Boolean, isPremium: Boolean, product: String): SpConfig {
            return SpConfigDataBuilder()
                    .addAccountId(accountId)
                    .addPropertyId(propertyId)
                    .addPropertyName(property)
                    .addCampaign(
                            CampaignType.GDPR, listOf(
                            TargetingParam(key = "os", value = "Android"),
                            TargetingParam(key = "use_paywall", value = usePaywall.toString()),
                            TargetingParam(key = "is_premium", value = isPremium.toString()),
                            TargetingParam(key = "product", value = product)
                    ),
                            null
                    )
                    .addCampaignsEnv(if (staging) CampaignsEnv.STAGE else CampaignsEnv.PUBLIC)
                    .addMessageLanguage(MessageLanguage.FRENCH)
                    .build()
        }

        /**
         * The answer comes back to the activity's onActivityResult under requestCode.
         */
        fun startConsent(
                activity: FragmentActivity,
                accountId: Int, property: String, propertyId: Int, pmId: String,
                staging: Boolean, showPM: Boolean, geolocPurposeId: String?, canBeDismissed: Boolean,
                usePaywall: Boolean,
                isPremium: Boolean,
                product: String,
                requestCode: Int
        ) =
                activity.startActivityForResult(createIntent(accountId, property, propertyId, pmId, activity, staging, showPM, geolocPurposeId, canBeDismissed, usePaywall, isPremium, product), requestCode)

        /**
         * Extras are keyed by fixed strings, so any reader has to use the same spelling, including
         * the mixed-case USE_Paywall.
         */
        fun createIntent(accountId: Int, property: String, propertyId: Int, pmId: String, context: ComponentActivity,
                                 staging: Boolean, showPM: Boolean, geolocPurposeId: String?, canBeDismissed: Boolean,
                                 usePaywall: Boolean, isPremium: Boolean, product: String
        ): Intent {
            val intent = Intent(context, ConsentActivity::class.java)
            intent.putExtra("CONSENT_PROPERTY_ID", propertyId)
            intent.putExtra("CONSENT_PROPERTY", property)
            intent.putExtra("CONSENT_PM_ID", pmId)
            intent.putExtra("STAGING", staging)
            intent.putExtra("ACCOUNT_ID", accountId)
            intent.putExtra("CONSENT_SHOW_PM", showPM)
            intent.putExtra("CAN_BE_DISMISSED", canBeDismissed)
            intent.putExtra("USE_Paywall", usePaywall)
            intent.putExtra("IS_PREMIUM", isPremium)
            intent.putExtra("PRODUCT", product)
            // A null or empty ID adds no extra at all, so null and "" give the same intent.
            if (!TextUtils.isEmpty(geolocPurposeId)) {
                intent.putExtra("GEOLOC_MARKET_ID", geolocPurposeId)
            }
            return intent
        }
    }

    /**
     * The app's consent state, the one [ConsentManager] that [DatabaseProvider] shares: the
     * consent message's answer is stored into it (ConsentClient.onConsentReady).
     */
    val consentSource: ConsentSource
        get() = DatabaseProvider(this).invoke()

    /**
     * Loads the consent message for [activity] (Home): the library answers at once from a stored
     * choice; only when the user has not answered yet is the consent screen opened, through
     * [resultLauncher]. [onResult] gets true when the consent screen was opened, false otherwise.
     */
    fun showConsent(activity: FragmentActivity, resultLauncher: ActivityResultLauncher<Data>, onResult: (Boolean) -> Unit) {
        // Runs in the activity's lifecycle scope, so the display is cancelled if the activity is
        // destroyed first.
        activity.lifecycleScope.launch {
            ConsentDisplayCoroutine(onResult, this@ConsentLauncher, activity, resultLauncher).display()
        }
    }

    /**
     * Opens the consent screen with this instance's settings, forcing showPM and canBeDismissed
     * on, under request code 11.
     */
    fun show(activity: FragmentActivity) {
        startConsent(activity, accountId, propertyName, propertyId, pmId, staging, true, geolocPurposeId, true, usePaywall, isPremium, product, 11)
    }
}
