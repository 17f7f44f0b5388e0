/*
 * Base AppCompat activity that sets its content layout, builds a holder through the subclass's
 * createHolder, and passes lifecycle events on to that holder. Saving state, resume, pause,
 * configuration changes and activity results each call super first and then the holder, if one
 * exists. Restored state goes to the holder's onCreate, not to a separate restore method. The
 * forwarding overrides are final, so subclasses change behavior in the holder rather than by
 * overriding them.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

@Suppress("DEPRECATION")
abstract class BaseHolderActivity<Holder : ActivityCallbacks>: AppCompatActivity(), ActivityHost {
    @JvmField
    var holder: Holder? = null

    abstract fun createHolder(context: Context, savedInstanceState: Bundle?): Holder?

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentLayout())
        // Built after setContentView, so the layout is already in place when the holder is
        // created; a null result turns every forward below into a no-op.
        holder = createHolder(this, savedInstanceState)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // With no parent activity declared, Home finishes the activity through the helper;
            // otherwise the default up handling in super runs.
            if (supportParentActivityIntent == null) {
                ActivityCompatHelper.Impl.finishActivity(this)
                true
            } else {
                super.onOptionsItemSelected(item)
            }
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    public final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        holder?.onSaveInstanceState(outState)
    }

    public final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        holder?.onCreate(savedInstanceState)
    }

    public final override fun onResume() {
        super.onResume()
        holder?.onResume()
    }

    public final override fun onPause() {
        super.onPause()
        holder?.onPause()
    }

    public final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        holder?.onConfigurationChanged(newConfig)
    }

    public final override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        holder?.onActivityResult(requestCode, resultCode, data)
    }
}
