// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary

import android.view.View
import com.lorrefen.cmplibrary.core.nativemessage.MessageStructure
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.exposed.SPConsents
import org.json.JSONObject

/**
 * The app's listener for one consent library: [SpConsentLib] calls [onUIReady] with the consent
 * view when the user has to answer, [onAction] and [onUIFinished] when a button of that view is
 * pressed, then [onConsentReady] and [onSpFinished] with the stored choice, or [onError].
 */
interface SpClient {

    fun onAction(view: View, consentAction: ConsentAction): ConsentAction

    fun onConsentReady(consent: SPConsents)

    fun onError(error: Throwable)

    fun onMessageReady(message: JSONObject)

    fun onNativeMessageReady(message: MessageStructure, messageController: NativeMessageController)

    fun onNoIntentActivitiesFound(url: String)

    fun onSpFinished(sPConsents: SPConsents)

    fun onUIFinished(view: View)

    fun onUIReady(view: View)
}
