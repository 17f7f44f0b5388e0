/*
 * Shows news articles in a ViewPager2 fed by a pager data component that getDataPresenter builds
 * from the launching intent's extras. That component reports back through the ContentListView
 * callbacks with items, a first-use showcase and a colour for the share button and status bar. The
 * share button, text-size slider and home action read state from the object getData returns, cast
 * to StoredPlayback. Attached video player helpers are kept in a set: back presses are held while
 * any plays, new intents reload their fragments, and onDestroy releases them.
 */
package tv.zenbetix.people.ui.news.pager

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dev.voici.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.telsanex.youpub.VideoPlayerHelper
import tv.zenbetix.people.ui.view.SliderMenuView
import tv.zenbetix.people.ui.view.behavior.FabQuickReturnBehavior
import unnamed.AnalyticsActivity
import unnamed.AppLog
import unnamed.ColorBlender
import unnamed.ColorStates
import unnamed.ComponentHolder
import unnamed.ContentListView
import unnamed.ContextProvider
import unnamed.ContextTitleProvider
import unnamed.DeeplinkBuilder
import unnamed.DelegatingClickListener
import unnamed.DetailDataHandler
import unnamed.DiComponent
import unnamed.NewsItem2
import unnamed.NewsPagerAdapter
import unnamed.NewsPagerShowcaseFragment
import unnamed.PagerModule
import unnamed.RecyclerTouchTracker
import unnamed.ShareChooserBuilder
import unnamed.SolidColorDrawable
import unnamed.StoredPlayback

class NewsDetailPagerActivity : AnalyticsActivity<DiComponent>(), ContentListView, VideoPlayerHelper.Listener {

    private var adapter: NewsPagerAdapter? = null

    private val pagerLazy = lazy { findViewById(R.id.fragment_pager) as ViewPager2 }
    private val shareButtonLazy = lazy { findViewById(R.id.shareNewsButton) as FloatingActionButton }
    private val accentColorLazy = lazy { ContextCompat.getColor(this@NewsDetailPagerActivity, R.color.accent_color) }
    private val inverseTextColorLazy = lazy { ContextCompat.getColor(this@NewsDetailPagerActivity, R.color.textColoPrimaryInverse) }

    /**
     * Drawn behind the app bar; the text-size slider switches it to the accent colour while open
     * and back to transparent on confirm.
     */
    private var toolbarBackground: SolidColorDrawable? = null
    /**
     * Holds attached helpers: onPlayerAttached adds, onPlayerDetached removes. As a set, repeated
     * callbacks keep one entry.
     */
    private val activeVideoHelpers = HashSet<VideoPlayerHelper>()

    override fun getLayoutId(): Int {
        return R.layout.activity_news_detail_pager
    }

    override fun getDataPresenter(): DiComponent {
        val intent = intent

        // Each extra falls back to its default when absent: position to DEFAULT_INDEX, the flags
        // to false, menu to -1 and the strings to null.
        return ComponentHolder.from(this)
                .pagerBuilder()
                .module(PagerModule(
                        ContextProvider(this),
                        this,
                        intent.data,
                        intent.getStringExtra("type"),
                        intent.getIntExtra("position", DEFAULT_INDEX),
                        intent.getBooleanExtra("slideshow", false),
                        intent.getBooleanExtra("video", false),
                        intent.getStringExtra("people"),
                        intent.getStringExtra("article"),
                        intent.getLongExtra("menu", -1L),
                        intent.getStringExtra("tag")
                ))
                .build()
                .create()
    }

    override fun showEmpty() {
        val fm = supportFragmentManager
        fm.beginTransaction().add(R.id.root_container, NewsPagerShowcaseFragment()).commit()
    }

    override fun onPlayerAttached(helper: VideoPlayerHelper) {
        activeVideoHelpers.add(helper)
    }

    override fun onPlayerDetached(helper: VideoPlayerHelper) {
        activeVideoHelpers.remove(helper)
    }

    override fun onPageSelected(i: Int) {
        // A selection moves the pager, without animation, only while it still sits on page 0; on
        // any other page the call does nothing.
        if (pager.currentItem == 0 && i != 0) {
            pager.setCurrentItem(i, false)
        }
    }

    override fun getConsentRequest(): ContextTitleProvider? {
        return null
    }

    val pager: ViewPager2
        get() = pagerLazy.value

    val shareButton: FloatingActionButton
        get() = shareButtonLazy.value

    override fun showItems(data: List<NewsItem2>) {
        // The adapter is created once, on the first item list, with the StoredPlayback timestamp
        // (0 when absent) and key. Later lists only replace its items. Up to three pages on each
        // side stay built offscreen.
        if (adapter == null) {
            adapter = NewsPagerAdapter(this, (getData() as StoredPlayback?)?.timestamp ?: 0L, (getData() as StoredPlayback?)?.key)
            pager.adapter = adapter
            pager.offscreenPageLimit = 3
        }
        adapter?.setItems(data)
    }

    /**
     * The code is used directly as an ARGB colour to tint the share button. The icon turns white
     * when ColorStates.hasEnoughContrast accepts the colour against the inverse text colour, and
     * black otherwise. The status bar gets ColorBlender.blend of black and the code at 0.80.
     */
    override fun showErrorCode(code: Int) {
        shareButton.backgroundTintList = ColorStateList.valueOf(code)
        if (ColorStates.hasEnoughContrast(inverseTextColorLazy.value, code)) {
            shareButton.imageTintList = ColorStateList.valueOf(Color.WHITE)
        } else {
            shareButton.imageTintList = ColorStateList.valueOf(Color.BLACK)
        }
        window.statusBarColor = ColorBlender.blend(0.80f, Color.BLACK, code)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The share button shares the article of the page on screen.
        shareButton.setOnClickListener(DelegatingClickListener {
            (adapter?.getFragment(pager.currentItem)?.listener as DetailDataHandler?)?.shareArticle()
        })

        // The cast throws unless the button's parent is a CoordinatorLayout, which the
        // quick-return behaviour needs.
        val params = shareButton.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = FabQuickReturnBehavior()

        // initialize toolbar drawable

        toolbarBackground = SolidColorDrawable(accentColorLazy.value, Color.TRANSPARENT)
        val appBarLayout: AppBarLayout? = findViewById(R.id.appbar)

        appBarLayout?.background = toolbarBackground

        // track touch events from the inner recycler view

        ((pager.getChildAt(0)
                ?: throw IndexOutOfBoundsException("Index: 0, Size: " + pager.childCount)) as RecyclerView).run {
            // ViewPager2 keeps its pages in an internal RecyclerView as child 0; the tracker
            // listens to both its touches and its scrolls.
            val tracker = RecyclerTouchTracker()
            addOnItemTouchListener(tracker)
            addOnScrollListener(tracker)
        }
    }

    override fun onBackPressed() {
        // True when at least one attached helper reports a playing video; the back press is then
        // consumed and nothing happens.
        val isAnyVideoPlaying = activeVideoHelpers.fold(false) { videoPlaying, helper ->
            helper.isVideoPlaying || videoPlaying
        }
        if (!isAnyVideoPlaying) {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.menu_change_text_size, menu)

        val menuItem = menu.findItem(R.id.modifyTextSize)

        (menuItem.actionView as SliderMenuView).run {
            // The slider starts at the stored text size offset (0 without a StoredPlayback) and
            // writes every change straight back to position.
            setInitialValue((getData() as StoredPlayback?)?.position ?: 0)
            setOnProgressChangeListener(object : SliderMenuView.OnValueChangeListener {
                override fun onValueChanged(progress: Int) {
                    (getData() as StoredPlayback?)?.position = progress
                }

                override fun onOpen() {
                    toolbarBackground?.setColor(accentColorLazy.value)
                }

                override fun onConfirm() {
                    toolbarBackground?.setColor(Color.TRANSPARENT)
                }
            })
        }
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Items are cleared after the base teardown. Each helper is then released and the set
        // emptied, so this activity releases none twice.
        adapter?.setItems(emptyList())
        // release all attached video helpers
        activeVideoHelpers.forEach { it.release() }
        activeVideoHelpers.clear()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Every helper reloads its fragment and then empties its fragments list, in that order.
        activeVideoHelpers.forEach {
            it.reloadFragment()
            it.fragments.clear()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home action takes this path only when the StoredPlayback is enabled, and getData
        // must be non-null here or the assertion throws. Otherwise the default up handling runs.
        if (item.itemId == android.R.id.home && (getData()!! as StoredPlayback).isEnabled) {

            val intent = NavUtils.getParentActivityIntent(this)
            intent?.apply { AppLog.forest.logDebug(toString()) }
                    ?: AppLog.forest.logDebug("no intent")

            val builder = ShareChooserBuilder(this)
            builder.setActivity(this@NewsDetailPagerActivity)
            // The chooser offers a single VIEW intent for the deep link built from the scheme, the
            // people host string and the StoredPlayback key, which is asserted non-null.
            builder.addIntent(Intent(
                    Intent.ACTION_VIEW,
                    DeeplinkBuilder.buildHostUri(
                            DeeplinkBuilder.getScheme(this),
                            getString(R.string.host_people),
                            (getData() as StoredPlayback?)?.key!!).build())
            )
            builder.startChooser()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under news.pageindex; onRestoreInstanceState hands it to setVolume on the
        // StoredPlayback rather than moving the pager itself.
        outState.putInt("news.pageindex", pager.currentItem)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        if (savedInstanceState.containsKey("news.pageindex")) {
            (getData() as StoredPlayback?)?.setVolume(savedInstanceState.getInt("news.pageindex"))
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
