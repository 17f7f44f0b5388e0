/*
 * Shows a consent message or privacy manager and returns the user's choice to the calling
 * activity. onCreate reads its settings from intent extras, gets the shared ConsentManager through
 * ConsentManagerHolder and a view model, then triggers the lazily built SpConsentLib, whose
 * callbacks arrive at spClient. spClient records the user's action and toggles the loading
 * indicator around the consent view. When the flow ends, it saves the accepted categories in the
 * ConsentManager and sets a RESULT_OK intent carrying a ConsentLauncher.Result. Errors and back
 * presses leave the default canceled result.
 */
package tv.zenbetix.adsmanager.cmp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.ViewModelProvider
import com.dev.voici.R
import com.lorrefen.cmplibrary.NativeMessageController
import com.lorrefen.cmplibrary.SpClient
import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.core.nativemessage.MessageStructure
import com.lorrefen.cmplibrary.creation.delegate.spConsentLibLazy
import com.lorrefen.cmplibrary.exception.CampaignType
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.PMTab
import com.lorrefen.cmplibrary.model.exposed.ActionType
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import org.json.JSONObject
import unnamed.ConsentActivityViewModel
import unnamed.ConsentLauncher
import unnamed.ConsentManager
import unnamed.ConsentManagerHolder
import unnamed.PermissionStatus
import unnamed.consentPayload

class ConsentActivity : AppCompatActivity() {
    /**
     * Resolved on first use, which must come after setContentView; the `!!` throws if the layout
     * has no view with this id.
     */
    private val loadingView : ContentLoadingProgressBar by lazy { findViewById<ContentLoadingProgressBar>(R.id.loadingInProgressView)!! }
    private lateinit var contentContainer : ViewGroup
    private var showPm = false
    private var canBeDismissed = true
    private lateinit var viewModel: ConsentActivityViewModel
    private var usePaywall = false
    private var isPremium = false
    private var product = ""

    override fun onBackPressed() {
        // When the caller passes CAN_BE_DISMISSED as false, back presses are ignored, so the user
        // has to finish the consent flow.
        if (canBeDismissed)
            super.onBackPressed()
    }

    @Suppress("NullableBooleanCheckByElvis")
    private val spClient = object: SpClient {
        // Returned to the caller in the result; it stays RESULT_CODE_DEFAULT (canceled) unless a
        // matching action is seen, and later actions that match nothing leave it unchanged.
        private var actionCode : Int = RESULT_CODE_DEFAULT

        override fun onAction(view: View, consentAction: ConsentAction): ConsentAction {
            when {
                // The custom action id is checked first, so it gives code 1 even if the action
                // type is also SAVE_AND_EXIT, which gives 2.
                consentAction.customActionId == "REFUSE_AND_SUBSCRIBE" -> {
                    actionCode = 1
                }
                consentAction.actionType == ActionType.SAVE_AND_EXIT -> {
                    actionCode = 2
                }
            }
            return consentAction
        }

        override fun onError(error: Throwable) {
            Log.e("CMP : ConsentActivity", "onConsentError: Something went wrong: ", error)
            finish()
        }

        override fun onUIReady(view: View) {
            // The spinner is hidden while the consent view is shown; runOnUiThread runs it on the
            // main thread whatever thread the callback comes from.
            runOnUiThread { loadingView.hide() }
            spConsentLib.showView(view)
            
        }

        override fun onUIFinished(view: View) {
            spConsentLib.removeView(view)
            // The spinner is shown again after the view is removed and stays until onSpFinished or
            // onError closes the activity.
            runOnUiThread { loadingView.show() }
        }

        override fun onMessageReady(message: JSONObject) {
        }

        override fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController) {
        }

        override fun onSpFinished(sPConsents: SPConsents) {
            val consentManager = viewModel.consentManager
            // A missing GDPR section or consent object is treated as no accepted categories.
            val acceptedCategories = sPConsents.gdpr?.consent?.acceptedCategories ?: emptyList()
            consentManager.updateConsents(acceptedCategories, consentPayload(sPConsents))
            val status = consentManager.getGrantedConsents()
            // The first field is true only when the manager's default consents are GRANTED, read
            // after updateConsents so it reflects this session.
            val result = ConsentLauncher.Result(consentManager.getDefaultConsents() == PermissionStatus.GRANTED, status, actionCode)
            val resultIntent = Intent()
            resultIntent.putExtra("ConsentHelper.Result", result)
            setResult(RESULT_OK, resultIntent)
            finish()
        }

        override fun onConsentReady(consent: SPConsents) {
        }

        override fun onNoIntentActivitiesFound(url: String) {
        }

    }

    private val spConsentLib : SpConsentLib by spConsentLibLazy {
        setActivity(this@ConsentActivity)
        setSpClient(spClient)
        setSpConfig(ConsentLauncher.ConsentIntents.buildConfig(accountId, propertyId, property, staging, usePaywall, isPremium, product))
    }

    private var accountId = -1
    private lateinit var property : String
    private var propertyId = -1
    private var staging = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cmp)
        contentContainer = findViewById<ViewGroup>(R.id.consentContainer)!!
        showPm = intent.getBooleanExtra("CONSENT_SHOW_PM", false)
        canBeDismissed = intent.getBooleanExtra("CAN_BE_DISMISSED", true)
        val marketId = intent.getStringExtra("GEOLOC_MARKET_ID")

        // Locked on ConsentManagerHolder so that only one ConsentManager is created and shared. Later
        // launches reuse it and ignore their own marketId.
        val manager = synchronized(ConsentManagerHolder) {
            ConsentManagerHolder.instance ?: ConsentManager(applicationContext, marketId).also { ConsentManagerHolder.instance = it }
        }
        viewModel = ViewModelProvider(this, ConsentActivityViewModel.Factory(manager)).get(ConsentActivityViewModel::class.java)
        runOnUiThread { loadingView.show() }
        // Preset to canceled so that back navigation or onError gives the caller a canceled result
        // with no data.
        setResult(RESULT_CODE_DEFAULT)
        val pmId = intent.getStringExtra("CONSENT_PM_ID")
        accountId = intent.getIntExtra("ACCOUNT_ID", -1)
        property = intent.getStringExtra("CONSENT_PROPERTY") ?: ""
        propertyId = intent.getIntExtra("CONSENT_PROPERTY_ID", -1)
        staging = intent.getBooleanExtra("STAGING", false)
        intent.getStringExtra("USER_ID")
        usePaywall = intent.getBooleanExtra("USE_Paywall", false)
        isPremium = intent.getBooleanExtra("IS_PREMIUM", false)
        product = intent.getStringExtra("PRODUCT") ?: ""
        if (accountId == -1) finish()
        // Each check throws IllegalStateException when its required extra is missing or left at
        // its default.
        check(accountId != -1) { "you should set an account id" }
        check(pmId != null) { "you should set a pm id" }
        check(property != "") { "you should set a property" }
        check(propertyId != -1) { "you should set a propertyId" }
        // With CONSENT_SHOW_PM true, the privacy manager opens on the purposes tab for GDPR;
        // otherwise the campaign message is loaded.
        spConsentLib.run { if (showPm) loadPrivacyManager(pmId, PMTab.PURPOSES, CampaignType.GDPR) else loadMessage() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also forces the lazy library to be created if onCreate never reached it.
        spConsentLib.dispose()
    }

    companion object {
        const val RESULT_CODE_DEFAULT = Activity.RESULT_CANCELED
    }
}
