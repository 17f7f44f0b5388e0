/*
 * Shows the news list for a single tag. The tag is taken from the path of the intent's data URI
 * and handed to a NewsOfTagFragment, which is added once to the container. The activity has no
 * data presenter or consent request of its own. Titles are mirrored into the layout's title view,
 * because the toolbar's own title is hidden.
 */
package tv.zenbetix.people.ui.tag

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dev.voici.R
import androidx.appcompat.app.ActionBar
import unnamed.AnalyticsActivity
import unnamed.AppLog
import unnamed.ConsentRequest
import unnamed.DiComponent
import unnamed.NewsOfTagFragment

class NewsOfTagListActivity :
    AnalyticsActivity<DiComponent>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_tag_list
    }

    override fun getDataPresenter(): DiComponent? {
        return null
    }

    /**
     * Looked up on first use, so the layout must contain a TextView with android.R.id.title by the
     * time a title is set.
     */
    val mTitle: TextView by lazy { findViewById<TextView>(android.R.id.title) }

    override fun setTitle(title: CharSequence) {
        super.setTitle(title)
        mTitle.text = title
    }

    override fun setTitle(titleId: Int) {
        super.setTitle(titleId)
        mTitle.setText(titleId)
    }

    override fun getConsentRequest(): ConsentRequest? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbar()
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            // The title shows in the layout's own title view (setTitle), not as the toolbar's title.
            actionBar.setDisplayShowTitleEnabled(false)
        }
        // With no data URI, no fragment is added and the container stays empty.
        val uri = intent.data
        if (uri != null) {
            AppLog.forest.logDebug("uri = %s", uri)
            // On recreation the fragment manager restores the existing fragment, so adding one
            // again here would stack a duplicate.
            if (savedInstanceState == null) {
                // Throws if the URI has no path.
                val path: String = uri.path!!
                val fm: FragmentManager = supportFragmentManager
                val transaction = fm.beginTransaction()
                val fragment: Fragment = NewsOfTagFragment()
                fragment.arguments = Bundle(1).apply {
                    // Only one leading slash is removed: "/music" becomes "music", while "//music"
                    // becomes "/music".
                    if (path.startsWith("/")) {
                        putString(
                            "ARGS_TAG",
                            path.substring(1)
                        )
                    } else {
                        putString(
                            "ARGS_TAG",
                            path
                        )
                    }
                }
                transaction.add(
                    R.id.news_of_tag_container,
                    fragment, "NEWS_FROM_TAG"
                )
                transaction.commit()
            }
        }
    }
}
