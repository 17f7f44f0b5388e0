/*
 * Base activity that wraps its context in AppContextWrapper and records campaign links as the
 * intent's referrer, both at creation and for every later intent. The toolbar's up button goes
 * through BridgeCodec instead of the default handling.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import com.batch.android.Batch
import com.dev.voici.R

abstract class BaseReferrerActivity<Holder : ActivityCallbacks> : BaseHolderActivity<Holder>() {
    /**
     * Final, so subclasses cannot replace the wrapped base context.
     */
    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(AppContextWrapper(newBase))
    }

    /** Stores app-scheme links carrying utm_source and utm_medium as the intent's referrer. */
    fun handleReferrerIntent(intent: Intent?) {
        intent?.data?.also { uri ->
            val atSource: String? = uri.getQueryParameter("utm_source")
            val medium: String? = uri.getQueryParameter("utm_medium")
            val isCorrectFragment =
                !TextUtils.isEmpty(atSource) && !TextUtils.isEmpty(medium)
            // The scheme must equal scheme_app and both parameters must be non-empty, so a link
            // with utm_source but no utm_medium gets no referrer.
            if (getString(R.string.scheme_app) == uri.scheme && isCorrectFragment) {
                intent.putExtra(Intent.EXTRA_REFERRER, uri)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleReferrerIntent(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        // Batch sees the new intent before the superclass does, and the referrer is added last, to
        // the intent passed in.
        Batch.onNewIntent(this, intent)

        super.onNewIntent(intent)

        handleReferrerIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                BridgeCodec.navigateUp(this)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
