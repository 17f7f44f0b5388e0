/*
 * Full-screen photo slideshow activity for a person. createHolder reads the person id and an
 * optional start parameter from the intent's data URI, then builds the screen holder through the
 * diapo component. onCreate styles the toolbar as a near-black action bar with a white close icon
 * and routes the root container's window insets to ViewInsetsListener.
 */
package tv.zenbetix.people.ui.people.diapo

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.dev.voici.R
import unnamed.BaseReferrerActivity
import unnamed.ComponentHolder
import unnamed.ContextProvider
import unnamed.IconDrawable
import unnamed.NewsDetailView
import unnamed.ViewBundleFactory
import unnamed.ViewInsetsListener

class PeopleDiapoActivity : BaseReferrerActivity<NewsDetailView>() {

    override fun createHolder(context: Context, savedInstanceState: Bundle?): NewsDetailView? {
        // With no data URI, or a URI with no last path segment, no holder is built and null is
        // returned. This is why the !! below cannot fail.
        val video = intent.data
                .takeIf { it?.lastPathSegment != null }
                ?: return null
        // For example, a URI ending in "/abc?start=3" gives id "abc" and start "3".
        // getQueryParameter returns null when "start" is absent.
        val id = video.lastPathSegment!!

        return ComponentHolder.from(this).peopleDiapoComponentBuilder().also {
            it.defaultOverrides = ViewBundleFactory(ContextProvider(this), findViewById(R.id.root_container),
                savedInstanceState, id, video.getQueryParameter("start"))
        }.build().activityCallbacks()
    }


    override fun getLayoutResId(): Int = R.layout.activity_slideshow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        // The action bar background is set from the almost_black colour.
        supportActionBar?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, R.color.almost_black)))

        val closeDrawable = IconDrawable(this, Color.WHITE).also {
            it.setIcon(IconDrawable.Icon.X)
        }

        // Set after the up indicator is enabled, so the X icon replaces the default arrow.
        toolbar?.navigationIcon = closeDrawable

        // Window insets on the root container are routed to ViewInsetsListener with this
        // toolbar.
        ViewCompat.setOnApplyWindowInsetsListener(
            findViewById<View>(R.id.root_container),
            ViewInsetsListener(5, toolbar, this))
    }

    companion object {
        const val initialPosition = 0
    }
}
