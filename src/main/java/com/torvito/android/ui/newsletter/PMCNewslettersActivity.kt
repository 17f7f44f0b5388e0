package com.torvito.android.ui.newsletter

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import unnamed.TorviToImpl

/**
 * The newsletters screen of a signed-in user (TorviToImpl.showNewsletters, from Home's newsletters
 * link): it shows the account SDK's newsletters list (NewslettersFragment) over the whole screen.
 */
class PMCNewslettersActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            TorviToImpl.getInstance(this).showNewslettersFragment(this, null, null, null, null)
        }
    }
}
