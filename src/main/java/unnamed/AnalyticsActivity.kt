/*
 * Abstract base for MVP activities. It wraps the base context in AppContextWrapper and resolves
 * the analytics controller lazily from the app component. It binds the toolbar as the action bar
 * on first lookup and forwards new intents to Batch. The home button navigates up, and
 * isConsentSet is cleared on every pause.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.batch.android.Batch
import com.dev.voici.R
import com.google.android.material.snackbar.Snackbar
import unnamed.BridgeCodec.Companion.navigateUp

/**
 * Classe de base d'Activity pour ajouter la gestion des stats côté Activity
 */
abstract class AnalyticsActivity<T : MvpContract> : MvpActivity<T>(), ReminderState {

    private var toolbar: Toolbar? = null
    var snackbar: Snackbar? = null

    final override var isConsentSet: Boolean = false

    /**
     * Resolved on first access, so the app component must be reachable by then. The provider's
     * result is cast to AnalyticsInitializer.
     */
    final override val analyticsController: AnalyticsInitializer by lazy {
        appComponent(this).analyticsControllerProvider().get() as AnalyticsInitializer
    }

    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppContextWrapper(newBase))
    }

    /**
     * Looks up the toolbar once and installs it as the support action bar. If the view is absent,
     * it returns null and tries again on the next call.
     */
    fun getToolbar(): Toolbar? {
        if (toolbar == null) {
            toolbar = findViewById(R.id.toolbar_actionbar)
            toolbar?.let {
                setSupportActionBar(it)
            }
        }
        return toolbar
    }

    override fun onNewIntent(intent: Intent?) {
        Batch.onNewIntent(this, intent)
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                navigateUp(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()

        // Any true value set while resumed lasts only until the next pause.
        isConsentSet = false
    }
}
