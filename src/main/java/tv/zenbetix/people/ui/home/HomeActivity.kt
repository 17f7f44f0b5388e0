/*
 * Hosts the home screen, where a bottom navigation bar swaps one fragment at a time into the
 * container, and deeplinks, launcher shortcuts and new intents all end up as a tab selection. On a
 * fresh start, onPostCreate turns the launch intent into a selection through
 * selectMenuItemFromDeeplink, which sets the navigation view's selected item. onMenuItemSelected
 * then broadcasts the theme color and calls showFragment. onIndexSelected recolors the bars and
 * switches between the main and dark toolbars, and darkThemeEnabled records which one is active.
 * The options menu opens settings, search, sharing, account and contact flows, and the rate dialog
 * is rebuilt after recreation from saved state.
 */
package tv.zenbetix.people.ui.home

import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.batch.android.Batch
import com.dev.voici.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import unnamed.ActionNavigationView
import unnamed.Analytics
import unnamed.AnalyticsInitializer.Companion.createLinkEvent
import unnamed.AppLog
import unnamed.AppUtils
import unnamed.BasePresenterHost
import unnamed.CmpActivityResult
import unnamed.ColorStates
import unnamed.ConsentLauncher
import unnamed.ContextProvider
import unnamed.ContextTitleProvider
import unnamed.DeeplinkBuilder
import unnamed.DelegatingClickListener
import unnamed.DiComponent
import unnamed.DialogBuilder
import unnamed.DialogCancelListener
import unnamed.DialogDismissListener
import unnamed.FavoritesFragment
import unnamed.HomeComponentFactory
import unnamed.HomeDataControllerProvider
import unnamed.IndexCallback
import unnamed.InfoConnectionContext
import unnamed.MenuItemListener
import unnamed.NavigationController
import unnamed.NetworkModule
import unnamed.NewsOfTagView
import unnamed.NewsPagerFragment
import unnamed.RateDialogNegative
import unnamed.RateDialogPositive
import unnamed.SectionItem
import unnamed.SlideshowFragmentFactory
import unnamed.ThemeGradientDrawable
import unnamed.TrackingOrigin
import unnamed.BasePresenter

/**
 * Receives a color through IndexCallback, tab selections through MenuItemListener, and the rate
 * dialog's callbacks through the dialog listener and onRequestResult.
 */
class HomeActivity : BasePresenterHost<DiComponent>(), NewsOfTagView, DialogDismissListener, IndexCallback, MenuItemListener {

    /**
     * Holds the last path segment of a menu deeplink that matched no fixed tab. The news branch of
     * onMenuItemSelected reads it and then clears it to null, so it applies to one selection only.
     */
    private var initialScheme: String? = null

    /**
     * Assigned in onCreate and read by selectMenuItemFromDeeplink, so deeplink handling must run
     * after onCreate, as it does in onPostCreate and onNewIntent.
     */
    private lateinit var actionBottomNavigationView: ActionNavigationView
    /**
     * Set as the main toolbar's background in onCreate and recolored by onIndexSelected; both
     * gradients start from the primary color through lazyInt.
     */
    private val backgroundGradient by lazy(LazyThreadSafetyMode.NONE) {
        ThemeGradientDrawable(lazyInt, lazyInt)
    }
    private val toolbarGradient by lazy(LazyThreadSafetyMode.NONE) {
        ThemeGradientDrawable(lazyInt, lazyInt)
    }
    /**
     * Becomes the action bar whenever the contrast check in onIndexSelected comes out false.
     */
    private val darkToolbar: Toolbar by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<Toolbar>(R.id.toolbar_actionbar_dark)
    }
    private val grey1Color by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(this, R.color.grey_1)
    }
    private val primaryColor by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(this, R.color.primary_color)
    }
    private val darkColor by lazy(LazyThreadSafetyMode.NONE) {
        ContextCompat.getColor(this, R.color.dark_color)
    }
    /**
     * True while the main toolbar is the action bar. It starts true, so onIndexSelected swaps
     * toolbars only when the contrast result differs from the current mode.
     */
    private var darkThemeEnabled = true
    private var rateDialog: AlertDialog? = null
    override lateinit var cmpActivityResultLauncher: ActivityResultLauncher<ConsentLauncher.Data>
    /**
     * Page event built in onCreate and returned by getConsentRequest; it is null before onCreate
     * runs.
     */
    private var pageTracker: ContextTitleProvider? = null

    val bottomNavigationView: BottomNavigationView by lazy(LazyThreadSafetyMode.NONE) {
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
    }
    /** Build deeplink host  */
    private val hostMenu by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.host_menu) }
    /** Build deeplink path to show the photo Feed  */
    private val pathPhotos by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.path_photos) }
    /** Build deeplink path to show the video Feed  */
    private val pathVideos by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.path_videos) }
    /** Build deeplink path to show the Stars Feed  */
    private val pathMyStars by lazy(LazyThreadSafetyMode.NONE) { getString(R.string.path_my_stars) }

    /**
     * Returns true for the four tab ids and false for any other id. fromUser only controls
     * shortcut reporting and debug logging; fragment switching is the same for programmatic
     * selections.
     */
    override fun onMenuItemSelected(menuItem: MenuItem, fromUser: Boolean): Boolean {
        // Handle navigation view item clicks here.
        val id = menuItem.itemId
        AppLog.forest.logDebug("updateNavigation: itemId= [ $id ]")
        // lazyInt always yields the primary color, so the broadcast goes out only when
        // AppUtils.currentColor is null or holds a different value.
        val color = lazyInt
        val currentColor = AppUtils.currentColor
        if (currentColor == null || currentColor != color) {
            AppUtils.currentColor = color
            LocalBroadcastManager
                    .getInstance(this@HomeActivity)
                    .sendBroadcast(
                        Intent(UPDATE_THEME_COLOR)
                            .putExtra(ARGS_THEME_COLOR, color)
                    )
        }

        if (fromUser) {
            when (id) {
                // Build.VERSION_CODES.N is API 24, so shortcut usage is reported only on API 25
                // and up, where ShortcutManager exists.
                R.id.nav_video_people -> if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    getSystemService(ShortcutManager::class.java)?.reportShortcutUsed(ID_NEWS_VIDEO)
                }
                R.id.nav_diapo_people -> if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    getSystemService(ShortcutManager::class.java)?.reportShortcutUsed(ID_NEWS_PHOTO)
                }
            }
        }
        when (id) {
            R.id.nav_news_people -> {
                if (fromUser) {
                    AppLog.forest.logDebug("home")
                }
                // The item id turned into a string is the fragment tag, giving each tab one stable
                // tag that showFragment uses to detect a tab already on screen.
                val tag = id.toString()
                val fragment = supportFragmentManager.findFragmentByTag(tag)
                if (fragment is NewsPagerFragment) {
                    // already shown: only select the requested tab
                    initialScheme?.let {
                        fragment.selectMenuByScheme(it)
                    }
                } else {
                    val scheme = initialScheme
                    val newsFragment = NewsPagerFragment()
                    if (scheme != null) {
                        val arguments = Bundle(1)
                        arguments.putString("INITIAL_SCHEME", scheme)
                        newsFragment.arguments = arguments
                    }
                    showFragment(newsFragment, tag)
                }
                // Cleared in both branches so that a later plain tap on the news tab does not
                // reapply an old deeplink tab.
                initialScheme = null
                return true
            }
            R.id.nav_video_people -> {
                if (fromUser) {
                    AppLog.forest.logDebug("video")
                }
                // A new fragment is built on every selection, but showFragment discards it if a
                // fragment with this tag is already attached.
                val fragment = SlideshowFragmentFactory.createFragment(
                    SectionItem.VIDEO,
                    false,
                    (dataPresenter as NavigationController?)?.getAdvertProvider()?.otherListBannerAliases
                )
                showFragment(fragment, id.toString())
                return true
            }
            R.id.nav_diapo_people -> {
                if (fromUser) {
                    AppLog.forest.logDebug("slideshow")
                }
                val fragment = SlideshowFragmentFactory.createFragment(
                    SectionItem.PHOTOS,
                    false,
                    (dataPresenter as NavigationController?)?.getAdvertProvider()?.otherListBannerAliases
                )
                showFragment(fragment, id.toString())
                return true
            }
            R.id.nav_my_stars -> {
                if (fromUser) {
                    AppLog.forest.logDebug("my-star")
                }
                showFragment(FavoritesFragment(), id.toString())
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Each call builds a new component from the home component builder, wiring a BasePresenter
     * around a NetworkModule. The dataPresenter casts elsewhere in this class go through this
     * getter.
     */
    override fun getDataPresenter(): DiComponent {
        val builder = HomeDataControllerProvider.from(this).homeComponentBuilder()
        builder.viewPresenter = BasePresenter(
            NetworkModule(
                ContextProvider(this), this
            ),
            this
        )
        return HomeComponentFactory(builder.appComponent, builder.viewPresenter).create()
    }

    /**
     * Supplies the color for both gradients and for the theme broadcast; it always returns the
     * primary color.
     */
    private val lazyInt: Int
        get() = primaryColor

    override fun onNegativeAction() {
    }

    override fun onDialogDismissed() {
    }

    /**
     * index is treated as a color. blendARGB with ratio 0.8 keeps 80% of it and 20% black: for
     * opaque white, 255 × 0.8 = 204 per channel, giving 0xFFCCCCCC. That result becomes the status
     * bar color and feeds the bottom bar's item states. Toolbars are swapped only when the
     * contrast result differs from darkThemeEnabled.
     */
    override fun onIndexSelected(index: Int) {
        val light = ColorUtils.blendARGB(Color.BLACK, index, 0.8f)
        val darckText = ColorStates.hasEnoughContrast(light, Color.WHITE)
        // Built from grey_1, the raw color and the darkened color, and applied to both text and
        // icons so they stay in step.
        val btStates = ColorStates.createColorStateList(grey1Color, index, light)
        bottomNavigationView.setItemTextColor(btStates)
        bottomNavigationView.setItemIconTintList(btStates)
        if (darckText != darkThemeEnabled) {
            darkThemeEnabled = darckText
            if (darckText) {
                bottomNavigationView.setBackgroundColor(Color.WHITE)
                // use the main toolbar as action bar and hide the dark one
                val mainToolbar = getToolbar()
                if (mainToolbar != null) {
                    AppUtils.show(mainToolbar)
                }
                // The shown toolbar is made the action bar, so menu items and setupDisplay apply
                // to the visible toolbar.
                setSupportActionBar(mainToolbar)
                supportActionBar?.setupDisplay()
                AppUtils.hide(darkToolbar)
            } else {
                bottomNavigationView.setBackgroundColor(darkColor)
                // use the dark toolbar as action bar and hide the main one
                val toolbarDark = darkToolbar
                AppUtils.show(toolbarDark)
                setSupportActionBar(toolbarDark)
                supportActionBar?.setupDisplay()
                getToolbar()?.let {
                    AppUtils.hide(it)
                }
            }
            // light status bar icons only on dark backgrounds
            bottomNavigationView.systemUiVisibility = if (darckText) {
                bottomNavigationView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
                bottomNavigationView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            // Rebuilds the options menu, so onCreateOptionsMenu puts the search transition name on
            // the toolbar that is now shown.
            invalidateOptionsMenu()
        }
        window.statusBarColor = light

        // should update theme color
        toolbarGradient.updateColor(index)
        backgroundGradient.updateColor(index)
    }

    /**
     * Replaces the container's content only when no fragment with this tag is attached; otherwise
     * destFragment is dropped and nothing changes. commit schedules the transaction rather than
     * running it at once.
     */
    fun showFragment(destFragment: Fragment, tag: String?) {
        val fm = supportFragmentManager
        val fragment = fm.findFragmentByTag(tag)
        if (fragment == null) {
            val transaction = fm.beginTransaction()
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            transaction.setReorderingAllowed(true)
            transaction.replace(R.id.fragment_container, destFragment, tag)
            transaction.commit()
        }
    }

    /**
     * Registers the consent launcher, the color receiver, the gradients and the bottom navigation
     * wrapper. Deeplink handling waits for onPostCreate, which runs after this.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getToolbar()
        logger
        val event = createLinkEvent(this, "host", "host", "host")
        pageTracker = event

        // Registered during onCreate because the activity result API requires registration before
        // the activity starts; the result callback does nothing.
        cmpActivityResultLauncher = registerForActivityResult(CmpActivityResult()) { }

        rootView
        // broadcastManager is assigned before addObserver, because addObserver immediately replays
        // lifecycle events up to the current state.
        val colorReceiver = ColorReceiver(this)
        colorReceiver.broadcastManager = LocalBroadcastManager.getInstance(this)
        lifecycle.addObserver(colorReceiver)

        // set background
        getToolbar()?.background = backgroundGradient

        supportActionBar?.setupDisplay()

        // Wraps the bottom view with this activity as its MenuItemListener; this must happen
        // before any deeplink selects a tab.
        actionBottomNavigationView = ActionNavigationView(bottomNavigationView, this)

        // setup toolbar
        darkToolbar.background = toolbarGradient
    }

    /**
     * darkThemeEnabled picks the toolbar currently serving as action bar. The transition name set
     * here matches the shared element name used by the search branch of onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // add animation to search view
        menuInflater.inflate(R.menu.home_menu, menu)
        (if (darkThemeEnabled) getToolbar() else darkToolbar)?.findViewById<View>(R.id.searchNews)?.transitionName = getString(R.string.search_transition)
        return true
    }

    /**
     * A deeplink that arrives while the activity already exists selects a tab directly; an intent
     * without data changes nothing.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val uri = intent?.data
        // handle deeplink
        if (uri != null)
            selectMenuItemFromDeeplink(uri)
    }

    /**
     * Returns true for every id handled below and passes any other to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var optionsCompat: ActivityOptionsCompat? = null
        when (item.itemId) {
            R.id.settings -> {
                val deeplink = DeeplinkBuilder.withHost(DeeplinkBuilder.forApp(this), getString(R.string.host_settings)).build()
                startActivity(Intent(Intent.ACTION_VIEW, deeplink))
            }
            R.id.share_app -> {
                analyticsController.trackEvent("Profile", "share-app", "others")
                Batch.User.trackEvent("shared_app", null as String?)
                AppUtils.share(this, getString(R.string.app_name), "https://play.google.com/store/apps/details?id=com.dev.voici")
            }
            R.id.searchNews -> {
                // report use shortcut search news
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                    getSystemService(ShortcutManager::class.java)?.reportShortcutUsed(ID_SEARCH_NEWS)
                }
                analyticsController.trackEvent("search", "tap", "search")

                // shared element transition from the search icon
                val v = (if (darkThemeEnabled) getToolbar() else darkToolbar)?.findViewById<View>(R.id.searchNews)
                // If the icon view is not found, the search screen opens without the shared
                // element animation.
                if (null != v) {
                    val sharedElementName = getString(R.string.search_transition)
                    optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(this, v, sharedElementName)
                }
                val deeplink = DeeplinkBuilder.withHost(DeeplinkBuilder.forApp(this), getString(R.string.host_search_news)).build()
                if (optionsCompat != null)
                    startActivity(Intent(Intent.ACTION_VIEW, deeplink), optionsCompat.toBundle())
                else {
                    startActivity(Intent(Intent.ACTION_VIEW, deeplink))
                }
            }
            R.id.account -> {
                // Compared with true, so a null connection state counts as not connected and
                // starts the sign-up flow.
                if (presenter.isConnected() == true) {
                    presenter.onLoginClick()
                } else {
                    presenter.onSignUpFlow(false,
                            src = InfoConnectionContext.create(
                                    TrackingOrigin.DEFAULT, "COMPTE-PMC", "BOUTON-PROFIL", null, "NC"
                            )
                    )
                }
            }
            R.id.contact_us -> {
                logger
                val contactEvent = createLinkEvent(this, "contact-us", "contact-us", "home/contact")
                // The contact event is added to Analytics.trackedContexts before navigating, with
                // null as its second value.
                Analytics.trackedContexts.add(Analytics.TrackedContext(contactEvent, null))
                val navigation = dataPresenter as NavigationController?
                navigation?.openContact()
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // savedInstanceState is null only on first creation, so recreation, for example after
        // rotation, does not reselect a tab or replay the deeplink.
        if (savedInstanceState == null) {
            // Only on first start
            // look after deeplink intent
            AppLog.forest.logDebug("onPostCreate: %s", intent?.data.toString())
            val intent = intent
            // Shortcut categories take priority over intent data, and photo is checked before
            // video. With neither, the intent data selects the tab, and null data falls back to
            // news.
            val byShortcutPhoto = intent?.categories?.contains("android.shortcut.people.photo") == true
            val byShortcutVideo = intent?.categories?.contains("android.shortcut.people.video") == true
            if (byShortcutPhoto) {
                val urlShortcutPhoto = Uri.Builder().scheme(getString(R.string.scheme_app))
                    .authority(getString(R.string.host_menu))
                    .path(getString(R.string.path_photos))
                    .build()
                selectMenuItemFromDeeplink(urlShortcutPhoto)

            } else if (byShortcutVideo) {
                val urlShortcutVideo = Uri.Builder().scheme(getString(R.string.scheme_app))
                    .authority(getString(R.string.host_menu))
                    .path(getString(R.string.path_videos))
                    .build()
                selectMenuItemFromDeeplink(urlShortcutVideo)
            } else {
                selectMenuItemFromDeeplink(intent?.data)
            }
            // If the user clicked on a Notification,
            // we can disable the DoNotDisturb in order to trigger the notification immediately
            if (Batch.Messaging.isDoNotDisturbEnabled()) {
                Batch.Messaging.setDoNotDisturbEnabled(false)
                if (Batch.Messaging.hasPendingMessage()) {
                    val message = Batch.Messaging.popPendingMessage()

                    if (null != message) {
                        Batch.Messaging.show(this, message)
                    }
                }
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Rebuilds the rate dialog if it was showing when state was saved; a missing flag counts
        // as false.
        if (savedInstanceState.getBoolean(RATE_DIALOG_DISPLAYED, false))
            showRateDialog()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(RATE_DIALOG_DISPLAYED, rateDialog?.isShowing ?: false)
    }

    override fun onDestroy() {
        // Dismissed before destruction so the dialog window does not outlive the activity.
        rateDialog?.dismiss()
        rateDialog = null
        super.onDestroy()
    }

    @LayoutRes
    override fun getLayoutId() = R.layout.activity_home

    /**
     * The snackbar is indefinite, so it stays until dismissed or replaced. The previous one is
     * dismissed first, so this method leaves at most one update snackbar visible. Its action asks
     * the navigation controller to complete the update.
     */
    override fun showUpdateSnackbar() {

        val snack = Snackbar
            .make(rootView, R.string.app_update_ready, Snackbar.LENGTH_INDEFINITE)
        snack.setAction(R.string.relaunch, DelegatingClickListener { (dataPresenter as NavigationController?)?.completeUpdate() })

        // dismiss previous snack before to show a new one
        snackbar?.dismiss()

        snackbar = snack
        snack.show()
    }

    /**
     * DialogBuilder carries the texts, the callback and RATE_APP_CODE, and the AlertDialog is
     * built from those fields. The dialog is kept in rateDialog so that onSaveInstanceState and
     * onDestroy can read or dismiss it.
     */
    override fun showRateDialog() {
        val dialogBuilder = DialogBuilder(this)
        val context = dialogBuilder.context
        dialogBuilder.message = context.getText(R.string.rate_app_message)
        dialogBuilder.title = context.getText(R.string.rate_app_title)
        dialogBuilder.positiveText = context.getText(R.string.rate_app)
        dialogBuilder.callback = this@HomeActivity
        dialogBuilder.negativeText = context.getText(R.string.no_thanks)
        dialogBuilder.requestCode = RATE_APP_CODE
        val alertBuilder = AlertDialog.Builder(context, dialogBuilder.themeResId)
        alertBuilder.setTitle(dialogBuilder.title)
        alertBuilder.setMessage(dialogBuilder.message)
        alertBuilder.setPositiveButton(dialogBuilder.positiveText, RateDialogPositive(dialogBuilder))
        alertBuilder.setCancelable(dialogBuilder.cancelable)
        alertBuilder.setOnCancelListener(DialogCancelListener(dialogBuilder))
        val negativeText = dialogBuilder.negativeText
        if (negativeText != null) {
            alertBuilder.setNegativeButton(negativeText, RateDialogNegative(dialogBuilder))
        }
        rateDialog = alertBuilder.show()
    }

    /**
     * Adds a slash to the last path segment and compares it with the path resources. A value
     * stored as "/seg" therefore matches a uri on host_menu whose last segment is "seg". An
     * unmatched segment on host_menu is kept in initialScheme and selects news. Any other host, an
     * empty path or a null uri selects news with no scheme.
     */
    private fun selectMenuItemFromDeeplink(uri: Uri?) {
        AppLog.forest.logDebug("selectMenuItemFromDeeplink: uri= [ $uri ]")

        val bottomNavigation = actionBottomNavigationView

        // select the default tab
        var menuId = R.id.nav_news_people
        if (null != uri) {
            // Find item menu from path to select the right tab for
            // photos, videos, stars, home
            val path = uri.pathSegments
            if (path != null && path.isNotEmpty() && uri.host == hostMenu) {
                AppLog.forest.logDebug("Last segment " + path.last())
                menuId = when ("/" + path.last()) {
                    pathPhotos -> R.id.nav_diapo_people
                    pathVideos -> R.id.nav_video_people
                    pathMyStars -> R.id.nav_my_stars
                    else -> {
                        initialScheme = path.last()
                        R.id.nav_news_people
                    }
                }
            }
        }
        // isUserSelection is cleared before selectedItemId changes, so the resulting selection is
        // marked as programmatic.
        bottomNavigation.isUserSelection = false
        bottomNavigation.navigationView.selectedItemId = menuId

        // Applies regardless of the tab chosen: a newsletters host also starts authentication with
        // the newsletter title and subtitle.
        if (uri?.host.orEmpty() == getString(R.string.host_newsletters)) {
            val contextVal = InfoConnectionContext.create(TrackingOrigin.DEFAULT, "NEWSLETTERS", "BOUTON-PROFIL", null, "NC")
            presenter.onAuth(contextVal, getString(R.string.pmc_newsletters_title), getString(R.string.pmc_newsletters_subtitle))
        }
    }

    /**
     * Returns the page event built in onCreate.
     */
    override fun getConsentRequest(): ContextTitleProvider? = pageTracker

    /**
     * Looked up on each access; the update snackbar is anchored to it.
     */
    override val rootView: View
        get() = findViewById(R.id.container)

    /**
     * Called when the positive action of a dialog is clicked
     *
     * @param requestCode request code given by the source
     */
    override fun onRequestResult(requestCode: Int) {
        // Opens the store through the market scheme when an activity can handle it, and otherwise
        // opens the store web page for the same package.
        if (requestCode == RATE_APP_CODE) {
            val appPackageName: String = packageName
            if (Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName"))
                    .resolveActivity(packageManager) != null) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
            } else {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
            }
        }
    }

    companion object {

        /** Broadcast action sent when the theme color changes  */
        private const val UPDATE_THEME_COLOR = "com.dev.voici.UPDATE_THEME_COLOR"
        private const val ARGS_THEME_COLOR = "com.dev.voici.ARGS_THEME_COLOR"
        /** Id of the Videos shortcut  */
        private const val ID_NEWS_VIDEO = "news_video"
        /** Id of the Photos shortcut  */
        private const val ID_NEWS_PHOTO = "news_photo"
        /** Id of the Search shortcut  */
        private const val ID_SEARCH_NEWS = "search_news"
        /** Request code to rate the app */
        private const val RATE_APP_CODE = 8469

        /**
         * Bundle key recording whether the rate dialog was showing when state was saved.
         */
        private const val RATE_DIALOG_DISPLAYED = "RATE_DIALOG_DISPLAYED"
    }
}
