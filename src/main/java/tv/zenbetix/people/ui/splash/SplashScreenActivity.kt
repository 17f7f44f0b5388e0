/*
 * Builds the splash controller by hand and sets up splash analytics. getDataPresenter creates a
 * component module from this activity and a SplashConfig carrying the background-splash flag. It
 * then wraps an AdInterstitialViewModel factory, built from app component providers, in a
 * single-entry map. onCreate creates the tracker that getConsentRequest returns, and onStart asks
 * ReminderHelper to ensure consent.
 */
package tv.zenbetix.people.ui.splash

import android.os.Bundle
import com.dev.voici.R
import java.util.Collections
import unnamed.AdInterstitialViewModel
import unnamed.AnalyticsActivity
import unnamed.AnalyticsInitializer
import unnamed.ComponentHolder
import unnamed.ComponentModule
import unnamed.ContextProvider
import dagger.internal.Preconditions
import unnamed.DataPresenter
import unnamed.MapFactory
import unnamed.ReminderState.ReminderHelper
import unnamed.SplashConfig
import unnamed.SplashScreen
import unnamed.Tracker
import unnamed.ViewModelCreator

class SplashScreenActivity : AnalyticsActivity<DataPresenter>() {

    override fun getDataPresenter(): DataPresenter {
        val builder = ComponentHolder.from(this).component()
        val contextProvider = ContextProvider(this)
        // A missing extra means an ordinary foreground splash.
        val isBackgroundSplash = intent.getBooleanExtra("isBackGroundSplash", false)
        val splashConfig = SplashConfig(isBackgroundSplash, this)
        val module = ComponentModule(contextProvider, splashConfig)
        // The module has to be set on the builder before the navigable and screen are read back
        // from it.
        builder.module = module
        val splashModule = builder.module
        val appComponent = builder.appComponent
        val factory = ViewModelCreator(
            appComponent.adsControllerProvider,
            appComponent.appPreferencesProvider,
            appComponent.dispatchersProvider,
            5
        )
        val navigable = splashModule.navigable
        // Throws at once if the module supplies no navigable or screen, rather than failing later
        // inside the controller.
        Preconditions.checkNotNull(navigable)
        val screen = splashModule.screen
        Preconditions.checkNotNull(screen)
        // The map has only one key, so this factory can create AdInterstitialViewModel and nothing
        // else.
        val viewModelFactory = MapFactory(
            Collections.singletonMap(AdInterstitialViewModel::class.java, factory)
        )
        // The cast throws if the module's screen is not a SplashScreen.
        return SplashDataController(navigable, screen as SplashScreen, viewModelFactory)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash_screen
    }

    /**
     * Stays null until onCreate runs, so getConsentRequest returns null before then.
     */
    var tracker: Tracker? = null

    override fun getConsentRequest(): Tracker? {
        return tracker
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()

        val componentPath = "splashscreen"
        // The same name serves as both the component path and the screen name.
        this.tracker = AnalyticsInitializer.createTracker(this, componentPath, componentPath, "splashscreen")
    }

    override fun onStart() {
        super.onStart()
        ReminderHelper.ensureConsent(this)
    }
}
