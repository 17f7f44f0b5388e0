// Stands in for the PubMatic OpenWrap SDK's full-screen ad activity (com.pubmatic.sdk.webrendering.ui),
// which no registry serves. There is no ad creative: it shows the view that the ad registered
// (a plain placeholder ad) with a close button.
package com.pubmatic.sdk.webrendering.ui

import android.app.Activity
import android.graphics.Color
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.pubmatic.sdk.common.POBFullScreenAdRegistry
import com.pubmatic.sdk.common.POBInstanceProvider

/**
 * Shows the full-screen ad registered under the intent's `RendererIdentifier` and tells its
 * listener when it is shown and when the user closes it ("Fermer").
 */
class POBFullScreenActivity : Activity() {

    private var identifier = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        identifier = intent.getIntExtra("RendererIdentifier", 0)
        val entry = POBInstanceProvider.adRegistry().containers[identifier]
        if (entry == null) {
            finish()
            return
        }
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        (entry.view.parent as? ViewGroup)?.removeView(entry.view)
        root.addView(entry.view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val close = Button(this).apply {
            text = CLOSE_LABEL
            setOnClickListener { close() }
        }
        root.addView(close, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        setContentView(root)
        entry.listener?.onOpened()
    }

    /** Closes the ad as its close button does. */
    fun close() {
        val entry = POBInstanceProvider.adRegistry().containers.remove(identifier)
        finish()
        entry?.listener?.onClosed()
    }

    @Deprecated("Deprecated in Android")
    override fun onBackPressed() {
        if (intent.getBooleanExtra("EnableBackPress", true)) close()
    }

    companion object {
        /** The label of the close button. */
        const val CLOSE_LABEL = "Fermer"

        /**
         * Shows the ad server's ad of [adUnitId] full screen from [activity]: a plain placeholder
         * (a dark block labelled "Publicité · <unit>"), registered under [identifier] for the
         * activity with the [listener] to tell when it is shown and closed.
         */
        @JvmStatic
        fun showPlaceholder(activity: Activity, adUnitId: String, identifier: Int, listener: POBFullScreenActivityListener?) {
            val view = FrameLayout(activity).apply {
                setBackgroundColor(Color.DKGRAY)
                addView(TextView(activity).apply {
                    text = "Publicité · $adUnitId"
                    setTextColor(Color.WHITE)
                    gravity = Gravity.CENTER
                }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
            POBFullScreenAdRegistry.getInstance().containers[identifier] = POBFullScreenAdRegistry.Entry(view, listener)
            activity.startActivity(Intent(activity, POBFullScreenActivity::class.java).putExtra("RendererIdentifier", identifier))
        }
    }
}
