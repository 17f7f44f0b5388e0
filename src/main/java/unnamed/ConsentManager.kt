/*
 * Keeps the app's view of the user's consent in step with values a consent platform writes to the
 * default shared preferences, and publishes each change as a Consent on a replaying flow. It
 * registers itself as a preference listener at construction and immediately reloads the stored
 * choices. Later writes to the user-consents key reload them again, and a null key resets
 * everything. Each update goes through notifyConsentUpdated, which applies a change, recomputes
 * consentState and emits a snapshot. updateConsents only writes preferences, so its effect reaches
 * the flow through the listener.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import android.preference.PreferenceManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class ConsentManager(context: Context, val cmpId: String?) : ConsentSource, SharedPreferences.OnSharedPreferenceChangeListener {

   val sharedPreferences = context.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(context), Context.MODE_PRIVATE)

   /**
    * Read from the stored consent status entry; together they decide whether consentState is
    * NOT_ANSWERED, GRANTED or DECLINED.
    */
   var hasConsentData = false
   var consentedToAny = false

   private var acceptedVendors: List<String> = emptyList()
   private var acceptedPurposes: List<String> = acceptedVendors

   var consentState: PermissionStatus = PermissionStatus.UNKNOWN

   override fun getGrantedConsents(): PermissionStatus = consentState

   val consentChannel = MutableSharedFlow<Consent>(replay = 1)
   /**
    * distinctUntilChanged drops a Consent equal to the one just emitted, so reloading unchanged
    * data does not notify collectors again.
    */
   private val consentFlow = consentChannel.asSharedFlow().distinctUntilChanged()

   override fun getConsentFlow(): Flow<Consent> = consentFlow

   /**
    * Reports whether the purpose named by cmpId was accepted; without a cmpId the answer is
    * UNKNOWN.
    */
   override fun getDefaultConsents(): PermissionStatus = cmpId?.resolveState() ?: PermissionStatus.UNKNOWN

   /**
    * NOT_ANSWERED while no consent status is stored, GRANTED when this purpose id is in
    * acceptedPurposes, DECLINED otherwise.
    */
   fun String.resolveState(): PermissionStatus = when
   {
	  !hasConsentData -> PermissionStatus.NOT_ANSWERED
	  acceptedPurposes.contains(this) -> PermissionStatus.GRANTED
	  else -> PermissionStatus.DECLINED
   }

   /**
    * Runs block first so the recomputed state and the emitted snapshot reflect its changes; for
    * example hasConsentData true with consentedToAny false gives DECLINED.
    */
   fun notifyConsentUpdated(block: () -> Unit)
   {
	  block()

	  // consent == permission granted
	  consentState = when
	  {
		 !hasConsentData -> PermissionStatus.NOT_ANSWERED
		 consentedToAny -> PermissionStatus.GRANTED
		 else -> PermissionStatus.DECLINED
	  }

	  "CMP - consentState $consentState".logDebug()
	  Consent(consentState, getDefaultConsents(), acceptedVendors, acceptedPurposes).let {
		 "CMP - consent $it".logDebug()
		 // emit suspends, so it is launched in the process lifecycle scope; with replay = 1 a late
		 // collector still receives the latest snapshot.
		 ProcessLifecycleOwner.get().lifecycleScope.launch {
			consentChannel.emit(it)
		 }
	  }
   }

   fun logTcString()
   {
	  "CMP - loadConsentString IABTCF_TC_STRING -> ${sharedPreferences.getString("IABTCF_TCString", null)}".logDebug()
   }

   fun loadUserConsentChoices()
   {
	  // Both flags are cleared first, so a missing or unparsable status entry yields NOT_ANSWERED
	  // rather than stale values.
	  hasConsentData = false
	  consentedToAny = false
	  sharedPreferences.getString(USER_CONSENT_STATUS_KEY, null)?.let { userConsentStatus ->
		 try
		 {
			JSONObject(userConsentStatus).let {
			   hasConsentData = it.optBoolean("hasConsentData")
			   consentedToAny = it.optBoolean("consentedToAny")
			}
		 }
		 catch(e: Exception)
		 {
			"CMP - loadUserConsentChoices USER_CONSENT_STATUS_KEY ERROR".logError(e)
		 }
	  }

	  // A missing or malformed consents entry empties both lists, so no purpose is then reported
	  // as granted.
	  sharedPreferences.getString(USER_CONSENTS_KEY, null)?.let { userConsents ->
		 try
		 {
			JSONObject(userConsents).let {
			   setAcceptedPurposes(it.optJSONArray("acceptedPurposes")?.let { array ->
				  mutableListOf<String>().also { list ->
					 for(i in 0 until array.length())
						list.add(array.getString(i))
				  }
			   } ?: emptyList())

			   setAcceptedVendors(it.optJSONArray("acceptedVendors")?.let { array ->
				  mutableListOf<String>().also { list ->
					 for(i in 0 until array.length())
						list.add(array.getString(i))
				  }
			   } ?: emptyList())
			}
		 }
		 catch(e: Exception)
		 {
			"CMP - loadUserConsentChoices USER_CONSENTS_KEY ERROR".logError(e)
			setAcceptedPurposes(emptyList())
			setAcceptedVendors(emptyList())
		 }
	  } ?: run {
		 setAcceptedPurposes(emptyList())
		 setAcceptedVendors(emptyList())
	  }
   }

   fun setAcceptedPurposes(purposes: List<String>)
   {
	  acceptedPurposes = purposes
	  "CMP - acceptedPurposes $acceptedPurposes".logDebug()
   }

   fun setAcceptedVendors(vendors: List<String>)
   {
	  acceptedVendors = vendors
	  "CMP - acceptedVendors $acceptedVendors".logDebug()
   }

   /**
    * Only persists the two lists as JSON; the resulting preference change reaches
    * onSharedPreferenceChanged, which reloads and emits them.
    */
   override fun updateConsents(acceptedPurposes: List<String>, acceptedVendors: List<String>)
   {
	  sharedPreferences.edit {
		 putString(USER_CONSENTS_KEY, JSONObject().apply {
			put("acceptedPurposes", JSONArray().also {
			   acceptedPurposes.forEach(it::put)
			})
			put("acceptedVendors", JSONArray().also {
			   acceptedVendors.forEach(it::put)
			})
		 }.toString())
	  }
   }

   override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?)
   {
	  when(key)
	  {
		 TCF_STRING_KEY -> {
			logTcString()
		 }
		 USER_CONSENTS_KEY -> {
			notifyConsentUpdated {
			   loadUserConsentChoices()
			}
		 }
		 // A null key arrives when the preferences are cleared, so every consent value is reset
		 // and NOT_ANSWERED is emitted.
		 null -> {
			notifyConsentUpdated {
			   hasConsentData = false
			   consentedToAny = false
			   emptyList<String>().let {
				  setAcceptedVendors(it)
				  setAcceptedPurposes(it)
			   }
			}
		 }
	  }
   }

   init
   {
	  sharedPreferences.registerOnSharedPreferenceChangeListener(this)
	  // restore previous states
	  notifyConsentUpdated {
		 logTcString()
		 loadUserConsentChoices()
	  }
   }

   companion object
   {
	  // IAB TCF consent string
	  private const val TCF_STRING_KEY = "IABTCF_TCString"

	  // JSON object with the boolean fields hasConsentData and consentedToAny, read by
	  // loadUserConsentChoices.
	  private const val USER_CONSENT_STATUS_KEY = "sp.key.consent.status"

	  /**
	   * JSON string containing the list of user consents
	   *
	   * - acceptedPurposes
	   * - acceptedVendors
	   */
	  private const val USER_CONSENTS_KEY = "sp.gdpr.userConsent"
   }
}
