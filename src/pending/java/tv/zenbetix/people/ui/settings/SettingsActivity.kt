package tv.zenbetix.people.ui.settings

import android.os.Bundle
import com.dev.voici.R
import unnamed.AnalyticsActivity

/**
 * A [android.app.Activity] that presents a set of application settings.
 */
class SettingsActivity : AnalyticsActivity() {

  override fun layoutId() = R.layout.activity_settings

  /**
   * This screen has no data controller and no tracked screen.
   */
  override fun createDataController() = null

  override fun trackedScreen() = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setupActionBar does nothing while supportActionBar is null, so it runs after setupToolbar.
    setupToolbar()
    setupActionBar()
  }

  /**
   * Set up the action bar, if there is one.
   */
  private fun setupActionBar() = supportActionBar?.o(true)
}
