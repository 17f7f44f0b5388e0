/*
 * Hosts one news article screen. createHolder reads the launch Intent's data URI to pick the
 * article key and builds the view holder through the news detail component. onCreate sets up the
 * toolbar, the share button with its quick-return behaviour, and an app bar drawable whose colour
 * the text-size slider switches on and off. The attached video player is tracked so that back is
 * swallowed while it plays, it is reloaded on a new intent, and it is released on destroy.
 */
package tv.zenbetix.people.ui.news

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dev.voici.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telsanex.youpub.VideoPlayerHelper
import tv.zenbetix.people.ui.news.detail.NewsDetailScreenViewHolder
import tv.zenbetix.people.ui.view.SliderMenuView
import tv.zenbetix.people.ui.view.behavior.FabQuickReturnBehavior
import unnamed.ActivityCallbacks
import unnamed.ContextProvider
import unnamed.AppPreferences
import unnamed.BaseReferrerActivity
import unnamed.ClickHandler
import unnamed.ComponentHolder
import androidx.core.content.ContextCompat
import unnamed.AppLog
import androidx.core.app.NavUtils
import unnamed.NewsDetailComponent
import unnamed.ScreenViewState
import unnamed.SolidColorDrawable
import androidx.core.app.TaskStackBuilder

class NewsDetailActivity : BaseReferrerActivity<ActivityCallbacks>(), VideoPlayerHelper.Listener {
    override fun getLayoutResId(): Int = R.layout.activity_news_detail
    /**
     * Main-thread-only lazy; the preferences are read only when the options menu is first built.
     */
    private val mPreferenceController: AppPreferences by lazy(LazyThreadSafetyMode.NONE) {
        ComponentHolder.from(this).appPreferencesProvider.get()
    }

    private val accentColor: Int by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(this, R.color.accent_color)
    }

    private val mShareButton by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<FloatingActionButton>(R.id.shareNewsButton)
    }

    /**
     * Non-null only between onPlayerAttached and onPlayerDetached.
     */
    private var videoPlayer: VideoPlayerHelper? = null

    /**
     * Stays null until onCreate finds an app bar; applyAccentColor does nothing while it is null.
     */
    private var accentBackground: SolidColorDrawable? = null

    override fun onPlayerAttached(helper: VideoPlayerHelper) {
        videoPlayer = helper
    }

    override fun onPlayerDetached(helper: VideoPlayerHelper) {
        videoPlayer = null
    }

    override fun createHolder(context: Context, savedInstanceState: Bundle?): ActivityCallbacks? {
        val data = intent.data
        var holder: NewsDetailScreenViewHolder? = null
        if (data != null) {
            // For a URI whose path is /a/b, the deep-link host gives the key b, and any other host
            // gives /a/b.
            val isDeepLink = getString(R.string.host_news_detail) == data.host
            val path = if (isDeepLink) {
                val segmentAt = data.lastPathSegment
                // With no last segment, the key is an empty string.
                segmentAt ?: ""
            } else {
                val encodedPath: String? = data.encodedPath
                encodedPath ?: ""
            }
            val builder = ComponentHolder.from(this).newsDetailComponentBuilder()
            val container: View = findViewById(R.id.newsDetailContainer)
            // The -1L id names no menu section, so the detail controller skips loading a section
            // colour. !isDeepLink marks the key as a full path rather than a single segment.
            builder.module = ScreenViewState(
                container,
                ContextProvider(this),
                savedInstanceState,
                -1L,
                path,
                !isDeepLink,
                null,
                false,
                null
            )
            holder = builder.build().viewHolder()
        }
        // Null when the Intent carries no data URI.
        return holder
    }

    override fun onBackPressed() {
        videoPlayer?.let {
            // Back does nothing while a video is playing.
            if (it.isVideoPlaying) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLog.forest.tag("NewsDetailActivity")
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar_actionbar))
        mShareButton.setOnClickListener(ClickHandler(this, 10))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The app bar is optional. When present, it gets a colour drawable kept in
        // accentBackground for later recolouring.
        findViewById<View?>(R.id.appbar)?.let {
            (it as AppBarLayout).background = SolidColorDrawable(
                ContextCompat.getColor(this, R.color.accent_color),
                0
            ).also { drawable -> accentBackground = drawable }
        }
        (mShareButton.layoutParams as CoordinatorLayout.LayoutParams)
            .apply {
                // The cast requires the share button's parent to be a CoordinatorLayout.
                behavior = FabQuickReturnBehavior()
            }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_change_text_size, menu)
        val sliderMenu = menu.findItem(R.id.modifyTextSize).actionView as SliderMenuView
        // The slider starts from the stored offset, and each move is written straight back to
        // preferences.
        sliderMenu.setInitialValue(mPreferenceController.newsTextSizeOffset)
        sliderMenu.setOnProgressChangeListener(object : SliderMenuView.OnValueChangeListener {
            override fun onValueChanged(value: Int) {
                mPreferenceController.newsTextSizeOffset = value
            }

            override fun onConfirm() {
                // The accent shows while the slider is open and is cleared when it is confirmed.
                applyAccentColor(false)
            }

            override fun onOpen() {
                applyAccentColor(true)
            }
        })
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released after the base teardown and the reference is dropped.
        videoPlayer?.release()
        videoPlayer = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        videoPlayer?.apply {
            // The player is reloaded for the new intent, and then its fragment list is cleared.
            reloadFragment()
            fragments.clear()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // navigate up to the parent activity
            val upIntent = NavUtils.getParentActivityIntent(this)!!
            if (NavUtils.shouldUpRecreateTask(this, upIntent)
                || isTaskRoot
            ) {
                // this activity is the only one on the stack => start up-ing instead of back-ing
                TaskStackBuilder.create(this)
                    .addNextIntent(upIntent)
                    .startActivities()
            } else {
                NavUtils.navigateUpTo(this, upIntent)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun applyAccentColor(accentVisible: Boolean) {
        // Does nothing before onCreate or when the layout has no app bar.
        val background = accentBackground ?: return
        if (accentVisible) {
            background.setColor(accentColor)
        } else {
            // The colour int 0 is fully transparent in ARGB.
            background.setColor(0)
        }
    }
}
