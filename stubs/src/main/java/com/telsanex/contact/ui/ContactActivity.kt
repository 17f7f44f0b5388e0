// Stand-in for the contact library (com.telsanex.contact), which no registry serves.
// The library's contact form is not rebuilt: this screen shows how to reach the team and the
// id of the app that opened it. It is not declared in the manifest.
package com.telsanex.contact.ui

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The contact screen of the library as the app opens it: an intent with the `app_id` extra.
 * It shows a title, a short contact text and that app id.
 */
class ContactActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.gravity = Gravity.CENTER_HORIZONTAL
        content.setPadding(padding, padding, padding, padding)

        val title = TextView(this)
        title.text = "Nous contacter"
        title.textSize = 22f
        content.addView(title)

        val message = TextView(this)
        message.text = "Une question, une remarque ? Écrivez-nous, nous vous répondrons au plus vite."
        message.setPadding(0, padding, 0, padding)
        content.addView(message)

        val appId = TextView(this)
        appId.text = "Application : " + (intent.getStringExtra(EXTRA_APP_ID) ?: "inconnue")
        content.addView(appId)

        setContentView(content)
    }

    private companion object {
        /** The extra that names the app opening the contact screen. */
        const val EXTRA_APP_ID = "app_id"
    }
}
