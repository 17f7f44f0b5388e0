// Stands in for the CMP SDK com.lorrefen.cmplibrary, which no registry serves: only the members
// that the app calls, written from its callers.
package com.lorrefen.cmplibrary

import android.app.Activity
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrefen.cmplibrary.exception.CampaignType
import com.lorrefen.cmplibrary.model.ConsentAction
import com.lorrefen.cmplibrary.model.PMTab
import com.lorrefen.cmplibrary.model.exposed.ActionType
import com.lorrefen.cmplibrary.model.exposed.SpConfig

/**
 * One consent session of [activity]. [loadMessage] answers at once from the stored choice, and
 * only when nothing is stored yet hands the consent view (a text with "Tout accepter" and
 * "Tout refuser") to [SpClient.onUIReady]; [loadPrivacyManager] always hands it over, so that a
 * stored choice can be changed. A press stores the choice ([ConsentStorage]) and reports it
 * through onAction, onUIFinished, onConsentReady and onSpFinished. Callbacks arrive on the main
 * thread after the call returns, as a server answer would; none arrives after [dispose].
 */
class SpConsentLib internal constructor(
    activity: Activity,
    private val spClient: SpClient,
    private val spConfig: SpConfig
) {

    private var activity: Activity? = activity
    private val storage = ConsentStorage(activity.applicationContext)
    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadMessage() {
        post {
            val stored = storage.read()
            if (stored != null) {
                spClient.onConsentReady(stored)
                spClient.onSpFinished(stored)
            } else {
                spClient.onUIReady(createConsentView(it))
            }
        }
    }

    /** Opens the consent view whatever is stored; the stand-in has one view for every tab. */
    fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) {
        post { spClient.onUIReady(createConsentView(it)) }
    }

    /** Puts the consent view over the activity's content. */
    fun showView(view: View) {
        activity?.findViewById<ViewGroup>(android.R.id.content)
            ?.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    /** Drops the activity and every callback still to come. */
    fun dispose() {
        activity = null
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun post(block: (Activity) -> Unit) {
        mainHandler.post { activity?.let(block) }
    }

    private fun createConsentView(activity: Activity): View {
        val view = LinearLayout(activity)
        view.orientation = LinearLayout.VERTICAL
        view.setBackgroundColor(Color.WHITE)
        val padding = (24 * activity.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        view.addView(TextView(activity).apply {
            text = TITLE
            textSize = 20f
        })
        view.addView(TextView(activity).apply { text = MESSAGE })
        view.addView(Button(activity).apply {
            text = ACCEPT_LABEL
            setOnClickListener { answer(view, true) }
        })
        view.addView(Button(activity).apply {
            text = REFUSE_LABEL
            setOnClickListener { answer(view, false) }
        })
        return view
    }

    private fun answer(view: View, accepted: Boolean) {
        spClient.onAction(view, ConsentAction(if (accepted) ActionType.ACCEPT_ALL else ActionType.REJECT_ALL))
        val consents = storage.write(accepted, spConfig)
        spClient.onUIFinished(view)
        spClient.onConsentReady(consents)
        spClient.onSpFinished(consents)
    }

    companion object {
        const val TITLE = "Vos choix en matière de cookies"
        const val MESSAGE = "Nous et nos partenaires utilisons des cookies pour mesurer l'audience " +
            "et vous proposer des publicités adaptées. Vous pouvez modifier votre choix à tout " +
            "moment depuis les paramètres."
        const val ACCEPT_LABEL = "Tout accepter"
        const val REFUSE_LABEL = "Tout refuser"
    }
}
