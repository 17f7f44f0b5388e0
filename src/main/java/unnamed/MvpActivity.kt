/*
 * Base activity that wires an MVPAttacher and forwards lifecycle callbacks to the attacher's data.
 * onCreate sets the layout from getLayoutId first and then creates the attacher. Later
 * activity-result, post-create and save-state callbacks reach mvpAttacher.data only when it is
 * non-null, and getData exposes that same object. Up navigation finishes the activity itself when
 * no parent activity intent is declared.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import tv.zenbetix.android.mvp.MVPAttacher

abstract class MvpActivity<D : DiComponent> : AppCompatActivity(), LifecycleSource, DataProvider<D>, ActivityContract, ComponentHost<D> {
    /**
     * final, so subclasses cannot bypass forwarding results to the attacher's data.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.mvpAttacher.data?.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(this.getLayoutId())
        // mvpAttacher is lateinit, so any callback that reads it before this line throws
        // UninitializedPropertyAccessException.
        this.mvpAttacher = MVPAttacher(this, this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // With no declared parent, Up closes this screen; otherwise the superclass handles the
            // navigation.
            if (this.supportParentActivityIntent == null) {
                ActivityCompatHelper.Impl.finishActivity(this)
                true
            } else {
                super.onOptionsItemSelected(item)
            }
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        this.mvpAttacher.data?.handlePostCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        this.mvpAttacher.data?.handleSaveInstanceState()
    }

    final override fun getData(): D? = mvpAttacher.data

    lateinit var mvpAttacher: MVPAttacher<D>
}
