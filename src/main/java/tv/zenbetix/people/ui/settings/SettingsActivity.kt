package tv.zenbetix.people.ui.settings

import android.os.Bundle
import com.dev.voici.R
import unnamed.AnalyticsActivity
import unnamed.DiComponent

/**
 * A [android.app.Activity] that presents a set of application settings.
 */
class SettingsActivity : AnalyticsActivity<DiComponent>() {

  override fun getLayoutId() = R.layout.activity_settings

  /**
   * This screen has no data controller and no tracked screen.
   */
  override fun getDataPresenter(): DiComponent? = null

  override fun getConsentRequest() = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // setupActionBar does nothing while supportActionBar is null, so it runs after setupToolbar.
    getToolbar()
    setupActionBar()
  }

  /**
   * Set up the action bar, if there is one.
   */
  private fun setupActionBar() = supportActionBar?.setDisplayHomeAsUpEnabled(true)
}
